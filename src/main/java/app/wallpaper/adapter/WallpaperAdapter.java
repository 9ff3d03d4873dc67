/*
 * Shows ItemAutoChanger wallpapers as rows with a preview, a title and a check mark. The user
 * either picks one, or toggles several when the IS_CHOOSE_AUTO_WALLPAPER_RANDOM flag in AdPolicy
 * is set. Selection lives in each item's selected flag and in a boolean stored per position under
 * '<position>ITEM_SELECTED'. onBindViewHolder merges the two, the click handler writes both, and a
 * SharedPreferences listener copies changes to that key back into the item. setItems must be
 * called before rows appear, since the count is 0 while items is null.
 */
package app.wallpaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.moro.live.wallpapers3d.R;

import app.model.ItemAutoChanger;
import app.wallpaper.util.AdPolicy;

import java.util.List;

public class WallpaperAdapter
        extends RecyclerView.Adapter<WallpaperAdapter.WallpaperHolder> {

    public interface OnWallpaperSelectedListener {
        void onSelected(ItemAutoChanger item);
    }

    public List<ItemAutoChanger>       items;
    public OnWallpaperSelectedListener listener;
    public Context                    context;
    /**
     * Reassigned on every bind to the 'wallpaper_pref' preferences, where each holder's change
     * listener is registered.
     */
    public SharedPreferences          prefs;

    public WallpaperAdapter(
            Context context,
            OnWallpaperSelectedListener listener, Activity activity) {

        this.listener = listener;
        this.context  = context;
    }

    @NonNull
    @Override
    public WallpaperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cc, parent, false);
        return new WallpaperHolder(v);
    }

    /**
     * Replaces the list by reference and redraws every row, so the shown selection is rebuilt from
     * the items and the stored flags.
     */
    public void setItems(List<ItemAutoChanger> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperHolder holder,
                                 int position) {
        final ItemAutoChanger item      = items.get(position);

        try {
            Glide.with(context)
                    .load(item.getLinkThumb())
                    .placeholder(R.drawable.lr)
                    .error(R.drawable.kn)
                    .into(holder.previewImage);

            holder.titleView.setText(item.getTitle());

            // The selection is also persisted per position under "<position>ITEM_SELECTED".
            boolean selected = item.isSelected()
                    || AdPolicy.getBoolean(position + "ITEM_SELECTED",
                            false);

            // Either source marks the row selected, and the item flag is then overwritten to match
            // what is shown. For example, an unselected item at position 3 whose key
            // '3ITEM_SELECTED' holds true becomes selected.
            if (selected) {
                item.setSelected(true);
                holder.checkIcon.setImageResource(R.drawable.ks);
                holder.selectedBackground.setBackgroundResource(R.color.jv);
            } else {
                item.setSelected(false);
                holder.checkIcon.setImageResource(R.drawable.dw);
                holder.selectedBackground.setBackgroundResource(R.color.ju);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multi-select mode, a tap flips the item's flag, tells the listener, then
                // stores the new value under the position key and redraws the icon and background.
                // Otherwise the tap only passes the item on, and nothing is stored.
                boolean useSelect = AdPolicy.getBoolean(
                        "IS_CHOOSE_AUTO_WALLPAPER_RANDOM",
                        false);
                if (useSelect) {
                    item.setSelected(! item.isSelected());
                    // The listener is called after the toggle, so it already sees the new selected
                    // value.
                    listener.onSelected(item);
                    if (item.isSelected()) {
                        AdPolicy.putBoolean(
                                position + "ITEM_SELECTED",
                                true);
                        holder.checkIcon
                                .setImageResource(R.drawable.ks);
                        holder.selectedBackground
                                .setBackgroundResource(R.color.jv);
                    } else {
                        AdPolicy.putBoolean(
                                position + "ITEM_SELECTED",
                                false);
                        holder.checkIcon
                                .setImageResource(R.drawable.dw);
                        holder.selectedBackground
                                .setBackgroundResource(R.color.ju);
                    }
                } else {
                    listener.onSelected(item);
                }
            }
        });

        prefs = context.getSharedPreferences(
                "wallpaper_pref", Context.MODE_PRIVATE);
        // The holder keeps its listener in prefListener, so the one registered by an earlier bind
        // of the same holder is removed first. A recycled holder thus listens only for its current
        // position. The holder field also keeps the listener strongly reachable, which
        // SharedPreferences does not do itself.
        prefs.unregisterOnSharedPreferenceChangeListener(holder.prefListener);
        prefs.registerOnSharedPreferenceChangeListener(holder.prefListener =
                new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(
                            SharedPreferences sp, String key) {
                        // Only the key for this row's position matters; for example, position 4
                        // reacts to '4ITEM_SELECTED'. The item flag is updated, but the row's
                        // icons are not redrawn here.
                        if (key.equals(position
                                + "ITEM_SELECTED")) {
                            item.setSelected(
                                    sp.getBoolean(
                                            position
                                                    + "ITEM_SELECTED",
                                            false));
                        }
                    }
                });
    }

    public class WallpaperHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public ImageView selectedBackground;
        public ImageView checkIcon;
        public final TextView titleView;
        /**
         * Set in onBindViewHolder, and holds the preference listener for the row this holder
         * currently shows.
         */
        public SharedPreferences.OnSharedPreferenceChangeListener prefListener;

        public WallpaperHolder(@NonNull View itemView) {
            super(itemView);
            previewImage       = itemView.findViewById(R.id.lu);
            selectedBackground = itemView.findViewById(R.id.l_);
            checkIcon          = itemView.findViewById(R.id.lb);
            titleView          = itemView.findViewById(R.id.y3);
        }
    }
}

/*
 * Shows FavoriteItem entries in one of two modes fixed at construction. Mode 1 uses SelectHolder
 * cells, whose check mark toggles selection on tap unless the "IS_CHOOSE_AUTO_WALLPAPER_RANDOM"
 * flag is set. Each choice is stored through AdPolicy under a key built from tag, the item link
 * and a fixed suffix, and bindData reads that key back. Mode 2 uses PlainHolder cells that only
 * report taps. For non-premium users both modes badge some positions: mode 1 badges even positions
 * from 10 up, and mode 2 badges multiples of 3 from 3 up. Mode 1 also refuses to select its badged
 * cells.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FavoriteItem;
import app.wallpaper.util.AdPolicy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.moro.live.wallpapers3d.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FavoriteItem> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private SelectActionListener listener;
    /**
     * Prefixes every stored selection key, so adapters built with different tags keep separate
     * selections for the same link.
     */
    private String tag;
    /**
     * Only 1 and 2 are handled; onCreateViewHolder returns PlainHolder for 2 and SelectHolder
     * otherwise, and onBindViewHolder casts on the same field.
     */
    private int mode = 1;

    public interface SelectActionListener {
        void onItemAction(int type, int position);
    }

    public SelectableWallpaperAdapter(List<FavoriteItem> items, Context context, SelectActionListener listener, String tag, int mode) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.tag = tag;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FavoriteItem item = this.items.get(position);
        if (this.mode == 1) {
            final SelectHolder selectHolder = (SelectHolder) holder;
            selectHolder.bindData(item, position);
            // With a null listener no tap handler is set, so mode-1 cells cannot be toggled,
            // though bindData still shows the stored selection.
            if (this.listener != null) {
                holder.itemView.setOnClickListener(v -> {
                    // The listener is notified with action 1 before the toggle, so it sees the
                    // item's selection state from before the tap.
                    listener.onItemAction(1, position);
                    // When the random flag is set, taps hide the check mark and change neither the
                    // item nor the stored key.
                    if (!AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false)) {
                        selectHolder.check.setVisibility(View.VISIBLE);
                        // Locked items cannot be selected
                        if (position >= 9 && !AdPolicy.isPremium() && position % 2 == 0) {
                            // Example for a non-premium user: position 10 is forced back to
                            // unselected and shows the unselected image, while position 11 toggles
                            // normally.
                            item.setSelected(false);
                        } else {
                            item.setSelected(!item.isSelected());
                        }
                        if (item.isSelected()) {
                            // Example: with tag "fav", the key is "fav" + link + the suffix.
                            // bindData reads the same key, so the choice survives rebinding.
                            AdPolicy.putBoolean(tag + item.getLink() + "ITEM_SELECTED_CUSTOM_CHOOSE_AUTO_WALLPAPER", true);
                            selectHolder.check.setImageResource(R.drawable.ks);
                        } else {
                            AdPolicy.putBoolean(tag + item.getLink() + "ITEM_SELECTED_CUSTOM_CHOOSE_AUTO_WALLPAPER", false);
                            selectHolder.check.setImageResource(R.drawable.dw);
                        }
                    } else {
                        selectHolder.check.setVisibility(View.GONE);
                    }
                });
            }
            return;
        }
        final PlainHolder plainHolder = (PlainHolder) holder;
        plainHolder.bindData(item, position);
        // Mode 2 reports action 2 without a null check, so this mode needs a listener.
        plainHolder.itemView.setOnClickListener(v -> listener.onItemAction(2, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View selectView = inflater.inflate(R.layout.ch, parent, false);
        View plainView = inflater.inflate(R.layout.cd, parent, false);
        SelectHolder selectHolder = new SelectHolder(selectView);
        // Mode 2 gets a PlainHolder, and every other mode gets the SelectHolder built above.
        if (this.mode == 2) {
            return new PlainHolder(plainView);
        }
        return selectHolder;
    }

    public class SelectHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private ImageView badge;
        private ImageView check;

        public SelectHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.cn);
            badge = itemView.findViewById(R.id.lj);
            check = itemView.findViewById(R.id.li);
        }

        public void bindData(final FavoriteItem item, final int position) {
            RequestOptions options = new RequestOptions();
            options = options.centerCrop();
            options.placeholder(R.drawable.lr);
            options.error(R.drawable.kn);
            try {
                // Links without "http" skip both the image load and the check-mark setup.
                if (item.getLink().contains("http")) {
                    Glide.with(context)
                            .load(item.getLinkThumb())
                            .apply(options)
                            .into(photo);
                    if (!AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false)) {
                        check.setVisibility(View.VISIBLE);
                        // A cell counts as selected if either the in-memory flag or the stored key
                        // is true, and setSelected copies that result back to the item so later
                        // taps toggle from it.
                        if (item.isSelected() || AdPolicy.getBoolean(tag + item.getLink() + "ITEM_SELECTED_CUSTOM_CHOOSE_AUTO_WALLPAPER", false)) {
                            check.setImageResource(R.drawable.ks);
                            item.setSelected(true);
                        } else {
                            check.setImageResource(R.drawable.dw);
                            item.setSelected(false);
                        }
                    } else {
                        check.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same badge rule as the tap handler, so a badged cell is exactly one that the tap
            // handler refuses to select.
            if (position >= 9 && !AdPolicy.isPremium() && position % 2 == 0) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }

    public class PlainHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private ImageView badge;

        public PlainHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.dm);
            badge = itemView.findViewById(R.id.lk);
        }

        public void bindData(final FavoriteItem item, final int position) {
            RequestOptions options = new RequestOptions();
            options = options.centerCrop();
            options.placeholder(R.drawable.lr);
            options.error(R.drawable.kn);
            try {
                if (item.getLink().contains("http")) {
                    Glide.with(context)
                            .load(item.getLinkThumb())
                            .apply(options)
                            .into(photo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example for a non-premium user: positions 3, 6 and 9 show the badge, position 0 is
            // below 3 and stays hidden, and position 4 fails the modulo test.
            if (position >= 3 && !AdPolicy.isPremium() && position % 3 == 0) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }
}

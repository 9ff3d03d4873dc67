/*
 * Lists wallpaper categories in a RecyclerView, one circular image and title per row. Binding
 * loads the item's image URL through Glide, showing one drawable as a thumbnail while loading and
 * another on error. Tapping a row reports its position to the listener and then stores the
 * IS_CHOOSE_AUTO_WALLPAPER_RANDOM flag as true through AdPolicy, the same key AutoWallpaperDialog
 * writes.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryItem;
import app.wallpaper.util.AdPolicy;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.moro.live.wallpapers3d.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperChoiceAdapter extends RecyclerView.Adapter<WallpaperChoiceAdapter.ChoiceViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, which must not be null because
     * getItemCount calls size on it.
     */
    public List<CategoryItem> items = new ArrayList<>();
    public Context context;
    /**
     * Must not be null, since a row click calls it without a check.
     */
    public OnChoiceClickListener listener;


    public interface OnChoiceClickListener {
        void onChoiceSelected(int position);
    }

    public WallpaperChoiceAdapter(List<CategoryItem> items, Context context, OnChoiceClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cl, viewGroup, false);
        return new ChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChoiceViewHolder holder, final int position) {
        final CategoryItem item = items.get(position);

        // Each bind starts a fresh request into the holder's image view, so a recycled row gets
        // the new item's image rather than the old one.
        Glide.with(context).load(Uri.parse(item.getImageUrl())).thumbnail(Glide.with(context).load(R.drawable.lr)).error(Glide.with(context).load(R.drawable.kn)).into(holder.wallpaperImage);
        holder.titleText.setText(item.getTitle());

        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound, not the holder's current
                // adapter position; the flag is written only after the listener returns.
                listener.onChoiceSelected(position);
                AdPolicy.putBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three row views once per holder, so binding does not search the view tree
     * again.
     */
    public class ChoiceViewHolder extends RecyclerView.ViewHolder {

        public final CircularImageView wallpaperImage;
        public final TextView titleText;
        public final LinearLayout containerLayout;

        public ChoiceViewHolder(View itemView) {
            super(itemView);

            wallpaperImage = itemView.findViewById(R.id.fq);
            titleText = itemView.findViewById(R.id.x7);
            containerLayout = itemView.findViewById(R.id.my);

        }
    }
}

/*
 * Lists FavoriteItems as rounded, center-cropped thumbnails that Glide loads from each item's
 * thumbnail link. A corner badge is shown or hidden according to the item's place in the list and
 * the AdPolicy premium state. Taps report the bound position to OnThumbClickListener when one is
 * set.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.moro.live.wallpapers3d.R;

import app.model.FavoriteItem;
import app.wallpaper.util.AdPolicy;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter
        extends RecyclerView.Adapter<ThumbnailAdapter.ThumbHolder> {

    public interface OnThumbClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaced by the caller's list in the constructor; the indexOf in bind reads this same list.
     */
    public List<FavoriteItem> items    = new ArrayList<>();
    public LayoutInflater     inflater;
    public OnThumbClickListener listener;
    public Context            context;

    public ThumbnailAdapter(List<FavoriteItem> items,
                            Context context,
                            OnThumbClickListener listener) {
        this.items    = items;
        this.context  = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.ca, parent, false);
        return new ThumbHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder,
                                 int position) {
        holder.bind(items.get(position));

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThumbHolder extends RecyclerView.ViewHolder {

        public final RoundedImageView photo;
        public ImageView badge;

        public ThumbHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.hl);
            badge = itemView.findViewById(R.id.lf);
        }

        public void bind(FavoriteItem item) {
            // If the thumbnail fails, the error image is the item's full link decoded as a local
            // file by Drawable.createFromPath. That decode runs on every bind, before the request
            // starts.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.lr)
                    .error(
                            Drawable.createFromPath(
                                    item.getLink()
                            ));

            try {
                Glide.with(context)
                        .load(item.getLinkThumb())
                        .apply(options)
                        .into(photo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The index comes from indexOf, which returns the first element equal to item under
            // FavoriteItem's equals, rather than the position passed to this bind.
            int index = items.indexOf(item);

            // Non-premium users see a badge on every even entry from the tenth on.
            boolean showBadge = index >= 9 && ! AdPolicy.isPremium() && index % 2 == 0;
            // For example, index 10 without premium shows the badge, while index 11, index 8 or
            // any index for a premium user hides it.
            badge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
        }
    }
}

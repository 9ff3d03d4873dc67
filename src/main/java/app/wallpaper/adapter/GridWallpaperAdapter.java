/*
 * Shows a list of FavoriteItem entries as a grid of thumbnail cells in a RecyclerView.
 * onCreateViewHolder inflates one cell layout, and onBindViewHolder passes the item at the bound
 * position to GridHolder.bindData. bindData starts a Glide load of the item's thumbnail link, then
 * shows or hides a badge based on the item's index in the list and the premium flag from AdPolicy.
 * Taps are forwarded to the listener as the bound position.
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

import app.model.FavoriteItem;
import app.wallpaper.util.AdPolicy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.moro.live.wallpapers3d.R;

import java.util.ArrayList;
import java.util.List;

public class GridWallpaperAdapter extends RecyclerView.Adapter<GridWallpaperAdapter.GridHolder> {
    /**
     * Replaced by the constructor's list, which is stored by reference, so getItemCount and
     * indexOf in bindData both read the caller's list.
     */
    private List<FavoriteItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private GridClickListener listener;
    private Context context;

    public interface GridClickListener {
        void onItemClick(int position);
    }

    public GridWallpaperAdapter(List<FavoriteItem> items, Context context, GridClickListener listener) {
        this.items = items;
        this.context = context;
        // Built once from the constructor context and reused for every cell that
        // onCreateViewHolder inflates.
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cf, parent, false);
        return new GridHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, int position) {
        holder.bindData(this.items.get(position));
        // With a null listener no click handler is attached, so tapping a cell does nothing.
        if (this.listener != null) {
            // The lambda captures the position given to this bind, and the listener receives that
            // index into items.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class GridHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView photo;
        private ImageView badge;

        GridHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.cm);
            badge = itemView.findViewById(R.id.le);
        }

        void bindData(final FavoriteItem item) {
            RequestOptions options = new RequestOptions();
            options = options.centerCrop();
            options.placeholder(R.drawable.lr);
            // The error fallback is a drawable decoded from the file at getLink(), so a failed
            // thumbnail load shows that file's image when it can be decoded.
            options.error(Drawable.createFromPath(item.getLink()));
            try {
                Glide.with(context)
                        .load(item.getLinkThumb())
                        .apply(options)
                        .into(photo);
            } catch (Exception e) {
                // Any exception thrown while starting the load is printed, and binding still goes
                // on to the badge step.
                e.printStackTrace();
            }
            // Every second item from the tenth on is marked unless the user is premium
            int position = items.indexOf(item);
            // Example: index 8 is below 9 and stays hidden, index 9 is odd and stays hidden, and
            // indexes 10 and 12 show the badge for a non-premium user, so the first badged cell is
            // the eleventh.
            if (position >= 9 && !AdPolicy.isPremium() && position % 2 == 0) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }
}

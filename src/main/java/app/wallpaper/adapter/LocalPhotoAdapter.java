/*
 * Shows local image files, given as path strings, by loading each one through Glide from a file
 * Uri into a center-cropped RoundedImageView. A tap reports the bound position to
 * OnPhotoClickListener; with a null listener no click handler is installed.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.moro.live.wallpapers3d.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPhotoAdapter
        extends RecyclerView.Adapter<LocalPhotoAdapter.PhotoHolder> {

    public interface OnPhotoClickListener {
        void onItemClick(int position);
    }

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list reference,
     * which the adapter then reads directly.
     */
    public List<String> items = new ArrayList<>();
    public LayoutInflater inflater;
    public OnPhotoClickListener listener;
    public Context context;

    public LocalPhotoAdapter(List<String> items,
                             Context context,
                             OnPhotoClickListener listener) {
        this.items    = items;
        this.context  = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.ci, parent, false);
        return new PhotoHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder,
                                 int position) {
        holder.bindPath(items.get(position));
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

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public final RoundedImageView photo;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.co);
        }

        public void bindPath(String path) {
            // If the Glide load fails, the error image is the same file decoded directly by
            // Drawable.createFromPath. That decode runs on every bind, before the request starts,
            // whether or not it is needed; the lr drawable shows while loading.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.lr)
                    .error(Drawable.createFromPath(path));
            // Exceptions thrown while starting the request are only logged; failures during
            // loading go to the error drawable instead.
            try {
                Glide.with(context)
                        .load(Uri.fromFile(new File(path)))
                        .apply(options)
                        .into(photo);
            } catch (Exception e) {
                Log.e("TAG", "binData: " + e.getMessage());
            }
        }
    }
}

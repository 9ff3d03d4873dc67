/*
 * Shows FavoriteItem entries in one of three cell styles chosen once at construction: 0 gives
 * thumbnail cells, 1 gives video cells, and any other value gives photo cells. getItemViewType
 * maps the field to 0, 1 or 2, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder, binds it and forwards taps with the bound position. Thumbnail
 * and photo cells load getLink() directly with Glide. Video cells either show a frame decoded from
 * a local file or load a remote thumbnail URL built from the link by WallpaperUrls.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.url.WallpaperUrls;
import app.model.FavoriteItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.moro.live.wallpapers3d.R;

import java.util.ArrayList;
import java.util.List;

public class MixedWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed per adapter, so every row uses the same style. For example, a value of 5 maps to type
     * 2 and the photo layout.
     */
    private int viewType;

    private List<FavoriteItem> items = new ArrayList<>();
    private Context context;
    /**
     * Called without a null check in every bind branch, so a non-null listener is required.
     */
    private ThumbClickListener listener;

    public interface ThumbClickListener {
        void onItemClick(int pos);
    }

    public MixedWallpaperAdapter(Context context, List<FavoriteItem> items, ThumbClickListener listener, int viewType) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (viewType == 0) {
            return 0;
        } else if (viewType == 1) {
            return 1;
        } else {
            // Every value other than 0 and 1 falls here, which keeps the type in the range that
            // onCreateViewHolder's else branch builds.
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FavoriteItem item = this.items.get(position);
        // The holder's own type decides the cast, and it always equals the value from
        // getItemViewType.
        switch (holder.getItemViewType()) {
            case 0:
                ThumbHolder thumbHolder = (ThumbHolder) holder;
                thumbHolder.bindData(item);
                // The lambda captures this bind's position, and the listener receives that index
                // into items.
                thumbHolder.itemView.setOnClickListener(v -> listener.onItemClick(position));
                break;
            case 2:
                PhotoHolder photoHolder = (PhotoHolder) holder;
                photoHolder.bindData(item);
                photoHolder.itemView.setOnClickListener(v -> listener.onItemClick(position));
                break;
            case 1:
                VideoHolder videoHolder = (VideoHolder) holder;
                videoHolder.bindData(item);
                videoHolder.itemView.setOnClickListener(v -> listener.onItemClick(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater;
        View view;
        if (viewType == 0) {
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.c5, parent, false);
            holder = new ThumbHolder(view);
        } else if (viewType == 1) {
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.ca, parent, false);
            holder = new VideoHolder(view);
        } else {
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.c3, parent, false);
            holder = new PhotoHolder(view);
        }
        return holder;
    }

    private class ThumbHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;

        public ThumbHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.l1);
        }

        public void bindData(FavoriteItem item) {
            Log.i("TAG", "image_path: " + item.getLink());
            try {
                // The placeholder shows while loading, and the error drawable shows if getLink()
                // cannot be loaded.
                Glide.with(context).load(item.getLink())
                        .placeholder(R.drawable.lr)
                        .error(R.drawable.kn)
                        .into(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;

        public PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.lg);
        }

        public void bindData(FavoriteItem item) {
            Log.i("TAG", "image_path: " + item.getLink());
            try {
                // Same load as ThumbHolder, into the photo layout's image view.
                Glide.with(context)
                        .load(item.getLink())
                        .placeholder(R.drawable.lr)
                        .error(R.drawable.kn)
                        .into(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class VideoHolder extends RecyclerView.ViewHolder {
        private RoundedImageView thumbnail;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.hl);
        }

        public void bindData(FavoriteItem item) {
            try {
                // Decodes one frame from the video at the item's link at the platform's MINI_KIND
                // size, and createVideoThumbnail returns null when no frame can be read.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(item.getLink(), MediaStore.Video.Thumbnails.MINI_KIND);
                RequestOptions options = new RequestOptions();
                options.isMemoryCacheable();
                // These options are applied only in the local branch below, asking Glide for a 70
                // by 70 pixel result.
                options.override(70, 70);
                // Removes every occurrence of WallpaperUrls.wallpaperRoot from the link and passes
                // the rest to toVideoThumb. Example: wallpaperRoot + "v/clip.mp4" becomes
                // "v/clip.mp4" before the call.
                String videoThumbnailPath = WallpaperUrls.toVideoThumb(
                        item.getLink().replace(WallpaperUrls.wallpaperRoot, ""));
                if (!item.getLink().contains("http")) {
                    // Local video: show a frame taken from the file itself
                    Glide.with(context).asBitmap().apply(options).centerCrop().load(bitmap)
                            .placeholder(R.drawable.lr)
                            .error(R.drawable.kn)
                            .into(thumbnail);
                } else {
                    // Remote video: loads the thumbnail URL built above, with center-crop and the
                    // same placeholder and error drawables.
                    Glide.with(context)
                            .load(videoThumbnailPath)
                            .placeholder(R.drawable.lr)
                            .error(R.drawable.kn)
                            .centerCrop()
                            .into(thumbnail);
                }
            } catch (Exception e) {
                // Any exception, including a NullPointerException from a null link, is printed and
                // leaves the cell unchanged.
                e.printStackTrace();
            }
        }
    }
}

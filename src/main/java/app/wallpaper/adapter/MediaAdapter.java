/*
 * Binds a grid of ItemAutoChanger entries whose links may be .jpg/.png images, .mp4 videos or .gif
 * files, drawing each thumbnail with Glide and setting two overlay badges. bind loads the
 * thumbnail, shows the video badge for .mp4 links and then calls applyBadges. applyBadges derives
 * a number for the item from its link and shows the premium badge when that number is at least 9
 * and even. Taps hand both the item and its position to OnMediaClickListener.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.moro.live.wallpapers3d.R;

import app.url.WallpaperUrls;
import app.model.ItemAutoChanger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {

    public interface OnMediaClickListener {
        void onMediaClick(ItemAutoChanger item, int position);
    }

    public ArrayList<ItemAutoChanger> items;
    public LayoutInflater            inflater;
    public OnMediaClickListener      listener;
    public Context                   context;

    public MediaAdapter(Context context,
                        ArrayList<ItemAutoChanger> items,
                        OnMediaClickListener listener) {
        this.context  = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.items    = items;
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.cn, parent, false);
        return new MediaHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder,
                                 int position) {
        // The item is captured in the click handler together with the position, so the listener
        // receives the exact object bound here.
        ItemAutoChanger item = items.get(position);
        holder.bind(item);

        if (listener != null) {
            // No handler is installed when the listener is null.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("TAG", "onClick: item " + position);
                    listener.onMediaClick(item, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MediaHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView premiumBadge;
        public ImageView videoBadge;

        public MediaHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail     = itemView.findViewById(R.id.l5);
            premiumBadge  = itemView.findViewById(R.id.lm);
            videoBadge    = itemView.findViewById(R.id.lo);
        }

        public void bind(ItemAutoChanger item) {
            // The thumbnail is center-cropped, with lr while loading and kn on failure. A failure
            // to start the request is printed, and the badges are still set afterwards.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.lr)
                    .error(R.drawable.kn);
            try {
                Glide.with(context)
                        .load(item.getLinkThumb())
                        .apply(options)
                        .into(thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any link containing .mp4 anywhere counts as a video, because this is a substring
            // test, not a suffix test.
            if (item.getLink().contains(".mp4")) {
                videoBadge.setVisibility(View.VISIBLE);
            } else {
                videoBadge.setVisibility(View.GONE);
            }

            applyBadges(item);
        }

        // From the tenth entry on, every item with an even index gets the premium badge.
        public final void applyBadges(ItemAutoChanger item) {
            // Checks run in order: image, then video, then gif. A link with none of these
            // extensions leaves the premium badge as this holder last showed it.
            String path = item.getLink();

            // For images, the number is the file name between the last '/' and the first extension
            // occurrence, not a list index. For example, '.../walls/12.jpg' gives 12 (even and at
            // least 9, so the badge shows), while '.../9.png' gives 9 (odd, hidden). The name must
            // be a plain integer for parseInt, and .jpg wins when both extensions appear.
            if (path.contains(".jpg") || path.contains(".png")) {
                String basePath;
                if (path.contains(".jpg")) {
                    basePath = path.substring(
                            path.lastIndexOf("/") + 1,
                            path.indexOf(".jpg"));
                } else {
                    basePath = path.substring(
                            path.lastIndexOf("/") + 1,
                            path.indexOf(".png"));
                }

                int num      = Integer.parseInt(basePath);
                boolean show = num >= 9 && num % 2 == 0;
                premiumBadge.setVisibility(show ? View.VISIBLE : View.GONE);

            } else if (path.contains(".mp4")) {
                // For videos, the number is the link's position in its category's array; the
                // category comes from the first '/VideoX/<category>' segment the link contains.
                List<String> list = null;
                int index = 0;

                if (path.contains("/VideoX/Animal")) {
                    list  = Arrays.asList(WallpaperUrls.animalVideos);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/VideoX/Nature")) {
                    list  = Arrays.asList(WallpaperUrls.natureVideos);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/VideoX/People")) {
                    list  = Arrays.asList(WallpaperUrls.peopleVideos);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/VideoX/Sea")) {
                    list  = Arrays.asList(WallpaperUrls.seaVideos);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/VideoX/Space")) {
                    list  = Arrays.asList(WallpaperUrls.spaceVideos);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/VideoX/Special")) {
                    list  = Arrays.asList(WallpaperUrls.specialVideos);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/VideoX/Vehicle")) {
                    list  = Arrays.asList(WallpaperUrls.vehicleVideos);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                }

                // A link missing from its array gives index -1, and a link matching no category
                // keeps index 0; both hide the badge. For example, index 10 shows it, while 11 and
                // 8 do not.
                premiumBadge.setVisibility(
                        index >= 9 && index % 2 == 0
                                ? View.VISIBLE : View.GONE);

            } else if (path.contains(".gif")) {
                // GIF links follow the same scheme, using '/GifX/<category>' segments and the gif
                // arrays.
                List<String> list = null;
                int index = 0;
                if (path.contains("/GifX/Animal")) {
                    list  = Arrays.asList(WallpaperUrls.animalGifs);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/GifX/Love")) {
                    list  = Arrays.asList(WallpaperUrls.loveGifs);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/GifX/Nature")) {
                    list  = Arrays.asList(WallpaperUrls.natureGifs);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/GifX/People")) {
                    list  = Arrays.asList(WallpaperUrls.peopleGifs);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/GifX/Space")) {
                    list  = Arrays.asList(WallpaperUrls.spaceGifs);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/GifX/Special")) {
                    list  = Arrays.asList(WallpaperUrls.specialGifs);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/GifX/Sport")) {
                    list  = Arrays.asList(WallpaperUrls.sportGifs);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                } else if (path.contains("/GifX/Other")) {
                    list  = Arrays.asList(WallpaperUrls.otherGifs);
                    index = list.indexOf(
                            path.substring(path.lastIndexOf("//") + 1));
                }

                premiumBadge.setVisibility(
                        index >= 9 && index % 2 == 0
                                ? View.VISIBLE : View.GONE);
            }
        }
    }
}

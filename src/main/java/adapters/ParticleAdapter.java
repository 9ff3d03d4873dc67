/*
 * Lists LayerManager entries as cards, each with a static preview image and a live canvas that
 * renders the entry. When the caller's list has four or more items, the constructor inserts a null
 * entry into it. getItemViewType reports that entry as type 2, and onBindViewHolder leaves its
 * card unbound. Every view type is inflated from the same card layout. A click on a bound card
 * passes its LayerManager and position to the ItemClickListener.
 */
package adapters;

import UEnginePackage.Views.LiveWallpaperViewCanvas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import com.obravia.libappglobal.AppDataProgress;

import config.assets.AssetPaths;

import models.layers.LayerManager;

import utils.ScreenInfo;
import utils.StorageUtils;
import utils.ItemClickListener;

import app.drawable.ids.LayoutIds;
import app.drawable.ids.ViewIds;

public class ParticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<LayerManager> particles;
    public Context context;
    public  String path;
    public ItemClickListener listener;
    /**
     * When true, position 0 reports view type 1 whatever it holds; it defaults to false.
     */
    public boolean hasHeader;

    public ParticleAdapter(List<LayerManager> particles, Context context, String path, ItemClickListener listener) {
        this.particles = particles;
        this.context = context;
        this.path = path;
        this.listener = listener;


        // null placeholder item (view type 2) at the fifth position
        if(particles.size() >= 4)
        {
            // This changes the list that was passed in, so the caller's list also grows by one.
            // With six items, the null goes to index 4, and the former fifth and sixth items move
            // to indices 5 and 6.
            this.particles.add(4,null);

        }
    }




    @Override
    public int getItemViewType(int position) {

        if(position == 0 && hasHeader)
            return 1;

        LayerManager item = particles.get(position);
        if(item == null)
            return 2;
        else
            return 0;
    }

    @Override
    public int getItemCount() {
        return particles.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }




    public class ParticleViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public LiveWallpaperViewCanvas particleView;
        public ImageView preview;
        public CardView card;
        public View background;

        public ParticleViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            card = itemView.findViewById(ViewIds.cardView);
            background = itemView.findViewById(ViewIds.bg);
            particleView = itemView.findViewById(ViewIds.liveWallpaperView);
            preview = itemView.findViewById(ViewIds.imageView);


        }
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {

        final ParticleViewHolder holder = (ParticleViewHolder) h;


        final LayerManager particle = particles.get(position);

        // Null entries, such as the inserted placeholder, get no layer manager, preview or click
        // listener.
        if(holder == null || holder.root == null || particle == null)
            return;

        // The corner radius scales with the screen: one thirty-fourth of its width, so a width of
        // 1080 gives about 31.
        holder.card.setRadius(ScreenInfo.width / 34);


        holder.particleView.setLayerManager(particle);


        // The path is normally appended to the asset prefix. The value "-1" instead selects
        // wallpaper.jpg inside the app's "images" storage directory.
        String wallpaper = AssetPaths.prefix + path;

        if(path.equals("-1"))
             wallpaper =  StorageUtils.getPath("images", AppDataProgress.getInstance()) + "/wallpaper.jpg";

        Glide.with(context).load(wallpaper).into(holder.preview);


        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null) {
                    listener.onItemClick(particle, position);
                }
            }
        });






    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParticleViewHolder(
                LayoutInflater.from(context).inflate(
                        LayoutIds.particle_view_item,
                        parent, false));
    }
}

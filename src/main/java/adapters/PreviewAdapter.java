/*
 * Shows wallpaper file names as cards whose images load from the app's wallpapers asset folder,
 * with a lock icon on entries LockManager reports as locked. When the caller's list has four or
 * more entries, the constructor inserts a null placeholder into it. getItemViewType reports the
 * placeholder as type 2 and other entries as type 1, and onBindViewHolder skips it. All types use
 * one card layout, inflated through the application instance. A click passes the file name and
 * position to the listener.
 */
package adapters;

import android.app.Activity;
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

import utils.ScreenInfo;
import utils.LockManager;
import utils.ItemClickListener;

import app.drawable.ids.LayoutIds;
import app.drawable.ids.ViewIds;

public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> items;
    public  ItemClickListener listener;

    public PreviewAdapter(List<String> items, ItemClickListener listener, Activity act) {
        this.items = items;

        // null placeholder item (view type 2) at the fifth position
        if(items.size() >= 4)
        {
            this.items.add(4,null);
        }

        this.listener = listener;



    }

    @Override
    public int getItemViewType(int position) {

        String item = items.get(position);
        if(item == null)
            return 2;
        else
            return 1;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    @Override

    public void onBindViewHolder(final RecyclerView.ViewHolder h, final int position) {


        final String item = items.get(position);
        // The cast holds because onCreateViewHolder builds a PreviewViewHolder for every view
        // type.
        PreviewViewHolder holder = (PreviewViewHolder) h;
        if(item == null)
            return;

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)
                    listener.onItemClick(item, position);
            }
        });


        // Uses the same corner radius rule as ParticleAdapter's cards: one thirty-fourth of the
        // screen width.
        holder.card.setRadius(ScreenInfo.width / 34);

        Glide.with(AppDataProgress.getInstance()).load("file:///android_asset/wallpapers/"+ item).into( holder.preview);

        // The position given to LockManager counts the placeholder, so entries after index 4 are
        // passed one higher than their index before the insertion.
        if(LockManager.isUnlocked(item,position))
        {
            holder.lockIcon.setVisibility(View.GONE);
        }
        else
        {
            holder.lockIcon.setVisibility(View.VISIBLE);
        }



    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreviewViewHolder(
                LayoutInflater.from(AppDataProgress.getInstance()).inflate(
                        LayoutIds.wallpaper_view_item,
                        parent, false));
    }




    public class PreviewViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView preview;
        public CardView card;
        public ImageView lockIcon;
        public View background;
        public PreviewViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            card = itemView.findViewById(ViewIds.cardView);
            lockIcon = itemView.findViewById(ViewIds.lock);
            background = itemView.findViewById(ViewIds.bg);
            preview = itemView.findViewById(ViewIds.close);
        }
    }


}

/*
 * A RecyclerView adapter that fills each cell, from layout c5, with a Glide-loaded thumbnail of
 * one Wallpaper4d and reports a tap to the OnItemClickListener by position. The list is held by
 * reference, so a caller that changes it must call one of the notify methods.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.moro.live.wallpapers3d.R;

import app.model.Wallpaper4d;

import java.util.ArrayList;

// The grid of 4D wallpapers: the thumbnail of each
public class Wallpaper4dAdapter extends RecyclerView.Adapter<Wallpaper4dAdapter.ThumbHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ArrayList<Wallpaper4d> items;
    public Context context;
    public OnItemClickListener listener;

    public Wallpaper4dAdapter(ArrayList<Wallpaper4d> items, Context context, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to parent, since RecyclerView adds the cell itself.
        return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.c5, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        // Shows lr while loading and kn on failure; into clears the recycled cell's previous
        // request first, so an old thumbnail never lands in a reused cell.
        Glide.with(context)
                .load(items.get(position).getImageUrl())
                .placeholder(R.drawable.lr)
                .error(R.drawable.kn)
                .into(holder.image);
        // Reports the position the cell had when last bound; the listener must be non-null or the
        // tap throws.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the image view l1 once per cell, so binding does not search the view tree again.
     */
    public class ThumbHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ThumbHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.l1);
        }
    }
}

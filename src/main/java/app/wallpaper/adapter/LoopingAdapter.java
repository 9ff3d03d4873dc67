/*
 * Feeds a RecyclerView that can scroll practically without end through a fixed list of PlanItems.
 * Each row shows the item's image resource and its name.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.moro.live.wallpapers3d.R;

import app.model.PlanItem;

import java.util.ArrayList;
import java.util.List;

public class LoopingAdapter extends RecyclerView.Adapter<LoopingAdapter.LoopHolder> {
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list reference.
     */
    public List<PlanItem> items = new ArrayList<>();
    public Context        context;

    public LoopingAdapter(List<PlanItem> items, Context context) {
        this.items   = items;
        this.context = context;
    }

    @NonNull
    @Override
    public LoopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.cb, parent, false);
        return new LoopHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LoopHolder holder, int pos) {
        // Maps any adapter position onto the real list with modulo; for example, with 5 items,
        // position 12 shows item 2. The list must be non-empty, since modulo by zero throws.
        PlanItem item = items.get(pos % items.size());
        // The thumbnail request shows the lr drawable until the full image is ready, and kn
        // replaces it if that load fails.
        Glide.with(context)
                .load(item.getResID())
                .thumbnail(
                        Glide.with(context)
                                .load(R.drawable.lr))
                .error(Glide.with(context)
                        .load(R.drawable.kn))
                .into(holder.image);

        holder.title
              .setText(item.getNameImage());
    }

    // Practically endless list; positions wrap around the items.
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public class LoopHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public TextView        title;

        public LoopHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.d7);
            title = itemView.findViewById(R.id.d8);
        }
    }
}

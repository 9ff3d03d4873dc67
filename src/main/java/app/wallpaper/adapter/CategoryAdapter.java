/*
 * Binds a RecyclerView list of ItemAutoChanger categories. Each row shows the item's thumbnail
 * link loaded by Glide, a fixed preview drawable and the item's title. Taps report only the row
 * position to the OnCategoryClickListener, and when no listener is set, rows get no click handler.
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

import app.model.ItemAutoChanger;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    public ArrayList<ItemAutoChanger> items;
    public LayoutInflater           inflater;
    public OnCategoryClickListener  listener;
    public Context                  context;

    public CategoryAdapter(ArrayList<ItemAutoChanger> items,
                           Context context,
                           OnCategoryClickListener listener) {
        this.items    = items;
        this.context  = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.cp, parent, false);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder,
                                 int position) {
        // The click handler keeps the position this bind call received, and that value is what the
        // listener gets.
        holder.bind(items.get(position));
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView preview;
        public TextView  title;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.l6);
            preview   = itemView.findViewById(R.id.lt);
            title     = itemView.findViewById(R.id.y6);
        }

        /**
         * Loads the thumbnail with the lr drawable while loading and the kn drawable on failure;
         * the preview is the same er drawable for every item. Any Throwable is caught and printed,
         * and because setText comes last in the try, a throw while starting either image load
         * leaves the title from the previous bind.
         */
        public void bind(ItemAutoChanger item) {
            try {
                Glide.with(context)
                        .load(item.getLinkThumb())
                        .placeholder(R.drawable.lr)
                        .error(R.drawable.kn)
                        .into(thumbnail);

                Glide.with(context)
                        .load(R.drawable.er)
                        .into(preview);

                title.setText(item.getTitle());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}

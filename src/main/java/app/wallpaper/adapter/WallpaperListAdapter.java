/*
 * Binds a list of ItemAutoChanger entries to cells that each hold an image and a title, and
 * forwards taps with the bound position when a listener is set. bindData loads getLinkThumb()
 * through Glide and adds placeholder and error drawables only when the item's link is non-empty.
 * The title is set after the load attempt, even if that attempt throws.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ItemAutoChanger;
import app.util.FileUtils;

import com.bumptech.glide.Glide;
import com.moro.live.wallpapers3d.R;

import java.util.ArrayList;

public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.ItemHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ListClickListener listener;
    /**
     * Stored by reference, so getItemCount and onBindViewHolder both read the caller's list.
     */
    private ArrayList<ItemAutoChanger> items;

    public interface ListClickListener {
        void onItemClick(int pos);
    }

    public WallpaperListAdapter(ArrayList<ItemAutoChanger> items, Context context, ListClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final ItemAutoChanger item = items.get(position);
        // Writes the item's toString to the log on every bind.
        Log.i("TAG", "onBindViewHolder:" + item);
        holder.bindData(item);
        // With a null listener no click handler is attached, so taps do nothing.
        if (listener != null) {
            // The captured position is the index of this item in items at bind time.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(position));
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, and RecyclerView adds the cell itself.
        View view = inflater.inflate(R.layout.ce, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.l0);
            title = itemView.findViewById(R.id.y4);
        }

        void bindData(ItemAutoChanger item) {
            try {
                String bindingPath = Environment.getExternalStorageDirectory().toString() + "/Wallpapers"
                        + FileUtils.getFolderName(context);
                Log.i("TAG", "binData: " + bindingPath);
                // An empty link loads the thumbnail with no placeholder or error drawable, and a
                // non-empty link adds both. A null link throws here, and the catch below prints
                // it.
                if (item.getLink().equals("")) {
                    Glide.with(context)
                            .load(item.getLinkThumb())
                            .into(image);
                } else {
                    Glide.with(context)
                            .load(item.getLinkThumb())
                            .placeholder(R.drawable.lr)
                            .error(R.drawable.lr)
                            .into(image);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Set after the try, so the title always reflects the current item even if the image
            // step failed.
            title.setText(item.getTitle());
        }
    }
}

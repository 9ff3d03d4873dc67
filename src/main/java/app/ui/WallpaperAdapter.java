/*
 * RecyclerView adapter that shows a fixed list of five drawable resources, one per item, and
 * reports taps to an optional listener along with the adapter position. onCreateViewHolder
 * inflates the item layout and wires the click. onBindViewHolder sets the image and tags the
 * ImageView with its position.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.moro.live.wallpapers3d.R;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    /**
     * The array length is the item count, so adding or removing ids directly changes the list
     * size.
     */
    public int[] imageResIds  = new int[]{
            R.drawable.kj,
            R.drawable.k9,
            R.drawable.kc,
            R.drawable.k_,
            R.drawable.ka
    } ;

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.imageView.setImageResource(
                imageResIds[position]);

        // Stores the bound position on the view so that other code can read it back through
        // getTag.
        viewHolder.imageView.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.c4,
                parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * A non-static inner class, so the click handler reads the adapter's current listener at click
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView
                    .findViewById(R.id.js);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an
                        // item is pending removal or layout, and that value is passed through
                        // unchanged.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}

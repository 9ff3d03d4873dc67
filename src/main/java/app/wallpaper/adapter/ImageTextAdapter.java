/*
 * Binds ItemAutoChanger entries to cells that each hold an image and a title. bindData loads the
 * thumbnail through Glide only when its link contains "http", and otherwise clears the image view.
 * The title is set in every case. Only taps on the image are reported to the listener, and the
 * listener receives the bound position.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ItemAutoChanger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.moro.live.wallpapers3d.R;

import java.util.ArrayList;
import java.util.List;

public class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.ImageTextHolder> {
    private List<ItemAutoChanger> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ImageTextClickListener listener;

    public interface ImageTextClickListener {
        void onItemClick(int pos);
    }

    public ImageTextAdapter(List<ItemAutoChanger> items, Context context, ImageTextClickListener listener) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImageTextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell is inflated with the parent passed in but is not attached, and RecyclerView
        // adds it itself.
        View view = inflater.inflate(R.layout.cj, parent, false);
        return new ImageTextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTextHolder holder, final int position) {
        holder.bindData(this.items.get(position));
        if (this.listener != null) {
            // The handler is set on the image view, not on the whole cell, so taps on the title
            // are not reported.
            holder.image.setOnClickListener(v -> {
                Log.i("TAG", "onClick: item " + position);
                listener.onItemClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class ImageTextHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;

        public ImageTextHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.l2);
            title = itemView.findViewById(R.id.y5);
        }

        public void bindData(ItemAutoChanger item) {
            RequestOptions options = new RequestOptions();
            options = options.centerCrop();
            options.placeholder(R.drawable.lr);
            // Unlike the placeholder, this error drawable is shown when the remote load fails.
            options.error(R.drawable.kn);
            try {
                if (item.getLinkThumb().contains("http")) {
                    Glide.with(context)
                            .load(item.getLinkThumb())
                            .apply(options)
                            .into(image);
                } else {
                    // Cancels any load started earlier on this recycled view, so it does not show
                    // the previous item's picture.
                    Glide.with(context).clear(image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs outside the try, so the title is set even when the image load fails to
            // start.
            title.setText(item.getTitle());
        }
    }
}

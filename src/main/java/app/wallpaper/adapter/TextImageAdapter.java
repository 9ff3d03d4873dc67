/*
 * Binds a list of ItemAutoChanger entries to rows that hold an image and a title. Only thumbnails
 * with an http link are loaded; other rows are left without an image. Clicks are taken on the
 * image view alone and report the bound position to OnTextItemClickListener.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.moro.live.wallpapers3d.R;

import app.model.ItemAutoChanger;

import java.util.ArrayList;
import java.util.List;

public class TextImageAdapter extends RecyclerView.Adapter<TextImageAdapter.TextImageHolder> {

    public interface OnTextItemClickListener {
        void onItemClick(int position);
    }

    public List<ItemAutoChanger> items = new ArrayList<>();
    public LayoutInflater         inflater;
    public OnTextItemClickListener listener;
    public Context                context;

    public TextImageAdapter(List<ItemAutoChanger> items,
                            Context context,
                            OnTextItemClickListener listener) {
        this.items    = items;
        this.context  = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public TextImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.cj, parent, false);
        return new TextImageHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TextImageHolder holder, int position) {
        holder.bind(items.get(position));
        if (listener != null) {
            // Only taps on the image trigger the listener; the rest of the row, including the
            // title, does not respond.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("TAG", "onClick: item " + position);
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TextImageHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView  title;

        public TextImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.l2);
            title = itemView.findViewById(R.id.y5);
        }

        public void bind(ItemAutoChanger item) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.lr)
                    .error(R.drawable.kn);
            try {
                if (item.getLinkThumb().contains("http")) {
                    Glide.with(context)
                            .load(item.getLinkThumb())
                            .apply(options)
                            .into(image);
                } else {
                    // Clearing cancels any pending request for this recycled view and removes the
                    // picture it showed for an earlier item, so no stale image remains.
                    Glide.with(context).clear(image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set outside the try, so the title appears even if starting the image load throws.
            title.setText(item.getTitle());
        }
    }
}

package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import utils.ItemClickListener;

import app.drawable.ids.LayoutIds;
import app.drawable.ids.ViewIds;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> items;
    public  Context context;
    public  ItemClickListener listener;

    public WallpaperAdapter(List<String> items, Context context, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        // insert an empty placeholder item (view type 2) at the fifth position
        int count = 0;
        // count always equals i + 1, so the test first passes at i = 4. The loop reaches that
        // index only when the list has five or more entries. A list of seven becomes eight, with
        // "" at index 4; a list of four is left unchanged.
        for (int i = 0; i < items.size(); i++) {
            count++;
            if (count % 5 == 0) {
                items.add(i,"");
                break;
            }
        }
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        String item = items.get(position);

        // An empty string marks the placeholder, so any real entry that is empty is treated the
        // same way.
        if(item.length() == 0){
            return 2;
        }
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
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {

        final String item = items.get(position);
        WallpaperViewHolder holder = (WallpaperViewHolder) h;
        if(item.length() == 0)
            return;


        Glide.with(context).load(Uri.parse("file:///android_asset/" + item)).into(holder.image);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)
                listener.onItemClick(item, ((WallpaperViewHolder) h).image);
            }
        });

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
               return new WallpaperViewHolder(LayoutInflater.from(context).inflate(LayoutIds.wallpaper_layout,parent, false));
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View root;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            image = itemView.findViewById(ViewIds.image);
        }
    }

}

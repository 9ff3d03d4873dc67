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

import app.live.wallpaper.model.WallpaperItem;
import app.live.wallpaper.util.FileUtils;
import com.moro.live.wallpapers3d.R;

import java.util.ArrayList;

public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.ItemHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ListClickListener listener;
    private ArrayList<WallpaperItem> items;

    public interface ListClickListener {
        void onItemClick(int pos);
    }

    public WallpaperListAdapter(ArrayList<WallpaperItem> items, Context context, ListClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final WallpaperItem fw = items.get(position);
        Log.i("TAG", "onBindViewHolder:" + fw);
        holder.bindData(fw);
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onItemClick(position));
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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

        void bindData(WallpaperItem item) {
            try {
                String binding_path = Environment.getExternalStorageDirectory().toString() + "/Wallpapers"
                        + FileUtils.getFolderName(context);
                Log.i("TAG", "binData: " + binding_path);
                if (item.getLocalPath().equals("")) {
                    g.f.a.b_2.u(context)
                            .r(item.getImageUrl())
                            .x0(image);
                } else {
                    ((g.f.a.j_2) ((g.f.a.j_2) g.f.a.b_2.u(context)
                            .r(item.getImageUrl())
                            .X(R.drawable.lr))
                            .i(R.drawable.lr))
                            .x0(image);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            title.setText(item.getName());
        }
    }
}

/*
 * Lists local image files with a caption, using two parallel lists. items holds the caption text,
 * and paths holds the file path at the same index. The viewType given to the constructor fixes one
 * layout for every row. getItemViewType returns it, onCreateViewHolder inflates one of two layouts
 * for 0 or 1, and onBindViewHolder casts the holder to the matching class. Both holder classes
 * show the caption and load the file through Glide as a file Uri, differing only in layout and
 * view ids.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.moro.live.wallpapers3d.R;

import java.io.File;
import java.util.List;

public class LocalImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "LocalImageAdapter";
    /**
     * Read at the same index as items, so it must hold at least as many entries; a shorter list
     * makes paths.get throw IndexOutOfBoundsException in bindData.
     */
    private List<String> paths;
    /**
     * Caption strings, and its size is the row count.
     */
    private List<String> items;
    private Context context;
    /**
     * Fixed for the adapter's lifetime, so all rows share one type.
     */
    private int viewType;

    public LocalImageAdapter(List<String> items, List<String> paths, Context context, int viewType) {
        this.context = context;
        this.paths = paths;
        this.items = items;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.viewType == 0) {
            Log.i(TAG, "getItemViewType: pos = " + position + "type = " + viewType);
            return 0;
        } else if (this.viewType == 1) {
            Log.i(TAG, "getItemViewType: pos = " + position + "type = " + viewType);
            return 1;
        }
        // Any value other than 0 or 1 is returned unchanged, but onCreateViewHolder builds a
        // holder only for 0 and 1, so callers are expected to pass one of those.
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String path = this.items.get(position);
        // Switches on the type the holder was created with, so each cast below matches the class
        // that onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case 0:
                PathHolder pathHolder = (PathHolder) holder;
                pathHolder.bindData(path, position);
                break;
            case 1:
                AltPathHolder altPathHolder = (AltPathHolder) holder;
                altPathHolder.bindData(path, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater;
        View view;
        if (viewType == 0) {
            Log.i(TAG, "getItemViewType: pos1 = " + viewType + " type = " + this.viewType);
            // Uses the parent's context rather than the stored context, and the view is left
            // unattached for RecyclerView to add.
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.cg, parent, false);
            holder = new PathHolder(view);
        } else if (viewType == 1) {
            Log.i(TAG, "getItemViewType: pos1 = " + viewType + " type = " + this.viewType);
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.co, parent, false);
            holder = new AltPathHolder(view);
        }
        return holder;
    }

    public class PathHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public PathHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.kz);
            title = itemView.findViewById(R.id.xv);
        }

        public void bindData(String path, int pos) {
            // The caption comes from items and the file from paths at the same index. Example:
            // items ["Beach"] and paths ["/x/beach.jpg"] make row 0 show "Beach" and load
            // /x/beach.jpg.
            String imagePath = paths.get(pos);
            title.setText(path);
            try {
                // Uri.fromFile gives a file-scheme Uri for Glide, and any exception is logged with
                // only its message.
                Glide.with(context).load(Uri.fromFile(new File(imagePath))).into(image);
            } catch (Exception e) {
                Log.e(LocalImageAdapter.TAG, "binData: " + e.getMessage());
            }
        }
    }

    public class AltPathHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        public AltPathHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.l7);
            title = itemView.findViewById(R.id.y2);
        }

        public void bindData(String path, int pos) {
            // Same lookup as PathHolder, using the views of the second layout.
            String imagePath = paths.get(pos);
            title.setText(path);
            try {
                Glide.with(context).load(Uri.fromFile(new File(imagePath))).into(image);
            } catch (Exception e) {
                Log.e(LocalImageAdapter.TAG, "binData: " + e.getMessage());
            }
        }
    }
}

/*
 * Shows locally saved wallpaper files in a three-column grid, split into image (.jpg and .png),
 * video (.mp4) and GIF (.gif) tabs. Each show method recolors the tabs, records the active type in
 * mediaType, rebuilds the shared items list from FileUtils.listWallpapers and attaches a new
 * adapter over it. onItemClick reads mediaType and items to choose which detail activity to open
 * and what to pass it. initViews runs from onViewCreated, wires the tabs and picks the first
 * non-empty type, or shows the empty layout when there are no files of any type.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libwallpaper.activitys.DetailGifActivity;
import com.obravia.libwallpaper.activitys.DetailImageActivity;
import com.obravia.libwallpaper.activitys.DetailVideoActivity;
import com.moro.live.wallpapers3d.R;

import app.util.FileUtils;
import app.wallpaper.adapter.MixedWallpaperAdapter;
import app.model.FavoriteItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalMediaFragment extends Fragment implements View.OnClickListener, MixedWallpaperAdapter.ThumbClickListener {
    public static final String TAG = LocalMediaFragment.class.getName();
    /**
     * Created lazily by getInstance; after that every caller gets this same object.
     */
    public static LocalMediaFragment instance;
    public RecyclerView recyclerView;
    public TextView imageTab, videoTab,gifTab;
    public MixedWallpaperAdapter adapter;
    /**
     * The same list object is given to each adapter and sent in the detail intents, so grid
     * positions and list indexes always agree; the Serializable cast in onItemClick holds because
     * the object is an ArrayList.
     */
    public List<FavoriteItem> items = new ArrayList<>();
    /**
     * 0 means images, 1 videos, 2 GIFs; the show methods write it and onItemClick reads it.
     */
    public int mediaType = 0;
    public LinearLayout emptyLayout;
    public RelativeLayout contentLayout;

    public LocalMediaFragment() {

    }

    public static LocalMediaFragment getInstance() {
        if (instance == null) {
            instance = new LocalMediaFragment();
        }
        return instance;
    }

    @Override
    public void onItemClick(int position) {
        FavoriteItem item = items.get(position);
        switch (mediaType) {
            case 0:
                Intent intent = new Intent(getContext(), DetailImageActivity.class);
                intent.putExtra("LIST_IMAGE", (Serializable) items);
                intent.putExtra("POSITION_IMAGE", position);
                startActivity(intent);
                return;
            case 1:
                Intent intentVideo = new Intent(getContext(), DetailVideoActivity.class);
                intentVideo.putExtra("link video", item.getLink());
                intentVideo.putExtra("LIST_VIDEO", (Serializable) items);
                intentVideo.putExtra("POSITION_VIDEO", position);
                startActivity(intentVideo);
                return;
            case 2:
                Intent intentGif = new Intent(getContext(), DetailGifActivity.class);
                intentGif.putExtra("LIST_GIF", (Serializable) items);
                intentGif.putExtra("LINK_GIF", item.getLink());
                intentGif.putExtra("POSITION_GIF", position);
                startActivity(intentGif);
                return;
            default:
        }
    }


    /**
     * Each path is wrapped as a FavoriteItem with an empty second argument; when the listing is
     * null, items keeps its previous contents while mediaType still becomes 2.
     */
    public final void showGifs() {
        imageTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));
        gifTab.setTextColor(getResources().getColor(R.color.aa, getResources().newTheme()));
        videoTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));
        mediaType = 2;
        ArrayList<String> list = FileUtils.listWallpapers(".gif");
        if (list != null) {
            items.clear();
            for (int i = 0; i < list.size(); i++) {
                FavoriteItem item = new FavoriteItem(list.get(i), "");
                items.add(item);
            }
        }
        // A new adapter is built and attached on every tab switch rather than the old one being
        // updated.
        adapter = new MixedWallpaperAdapter(getContext(), items, this, mediaType);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public final void showImages() {
        mediaType = 0;
        imageTab.setTextColor(getResources().getColor(R.color.aa, getResources().newTheme()));

        gifTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));
        videoTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));
        // JPG paths come first, then PNG, so with two .jpg and one .png file, positions 0 and 1
        // are JPGs and position 2 is the PNG.
        ArrayList<String> list = FileUtils.listWallpapers(".jpg");
        list.addAll(FileUtils.listWallpapers(".png"));
        if (list != null) {
            items.clear();
            for (int i = 0; i < list.size(); i++) {
                FavoriteItem item = new FavoriteItem(list.get(i), "");
                items.add(item);
            }
        }
        adapter = new MixedWallpaperAdapter(getContext(), items, this, mediaType);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Log.i(TAG, "initRcvImageDownloaded: " + items);
    }

    public final void showVideos() {
        imageTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));

        gifTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));
        videoTab.setTextColor(getResources().getColor(R.color.aa, getResources().newTheme()));
        mediaType = 1;
        ArrayList<String> list = FileUtils.listWallpapers(".mp4");
        if (list != null) {
            items.clear();
            for (int i = 0; i < list.size(); i++) {
                FavoriteItem item = new FavoriteItem(list.get(i), "");
                items.add(item);
            }
        }
        adapter = new MixedWallpaperAdapter(getContext(), items, this, mediaType);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The tab click listeners and the grid layout manager have to be set before any show method
     * runs, because those methods attach an adapter to recyclerView.
     */
    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.cp);
        emptyLayout = view.findViewById(R.id.m_);
        contentLayout = view.findViewById(R.id.md);
        imageTab = view.findViewById(R.id.cc);
        videoTab = view.findViewById(R.id.cd);
        gifTab = view.findViewById(R.id.cb);
        imageTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        gifTab.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Images take priority, then videos, then GIFs, and the empty layout appears only when all
        // four extensions list nothing. For example, with no images and two .mp4 files, the first
        // two tests fail and showVideos opens the video tab.
        if( FileUtils.listWallpapers(".jpg").size() + FileUtils.listWallpapers(".png").size() == 0 && FileUtils.listWallpapers(".mp4").size() == 0 && FileUtils.listWallpapers(".gif").size() == 0){
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }else if(FileUtils.listWallpapers(".jpg").size() + FileUtils.listWallpapers(".png").size() != 0){
            showImages();
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }else if(FileUtils.listWallpapers(".mp4").size() != 0){
            showVideos();
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }else if(FileUtils.listWallpapers(".gif").size() != 0){
            showGifs();
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cc) {
            showImages();
        } else if (v.getId() == R.id.cd) {
            showVideos();
        } else if( v.getId() == R.id.cb){
            showGifs();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is not attached to the container here; the views are bound afterwards in
        // onViewCreated.
        return inflater.inflate(R.layout.bw,container,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // This runs once the inflated hierarchy exists, so the findViewById lookups in initViews
        // can resolve.
        initViews(view);
    }
}

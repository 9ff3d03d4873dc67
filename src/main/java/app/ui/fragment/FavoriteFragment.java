/*
 * Shows the saved favorites as a three-column grid split into image, video and GIF tabs, and opens
 * the matching detail screen when an item is tapped. LoadFavoritesTask reads every favorite from
 * FavoriteDatabase off the main thread, copies them into favorites, shows either the empty or the
 * content layout, then redraws the current tab. Each show method sets mediaType, filters favorites
 * into currentItems and installs a fresh adapter over that list, so onItemClick indexes
 * currentItems using the mediaType it was built with. favoriteReceiver reloads the list when a
 * favorite broadcast arrives and can switch tabs by the extension that broadcast carries.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libwallpaper.activitys.DetailGifActivity;
import com.obravia.libwallpaper.activitys.DetailImageActivity;
import com.obravia.libwallpaper.activitys.DetailVideoActivity;
import com.obravia.libwallpaper.broadcast.BroadcastReceiverFavorite;
import com.moro.live.wallpapers3d.R;

import app.util.FavoriteDatabase;
import app.util.FileUtils;
import app.model.FavoriteItem;
import app.wallpaper.adapter.MixedWallpaperAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment implements MixedWallpaperAdapter.ThumbClickListener, View.OnClickListener {
    public static final String logTag=FavoriteFragment.class.getName();
    public static FavoriteFragment instance;
    /**
     * Full unfiltered favorites from the last database load; final, so the task refills it in
     * place and the show methods always read the same list object.
     */
    public final ArrayList<FavoriteItem> favorites = new ArrayList<>();
    public RecyclerView recyclerView;
    public MixedWallpaperAdapter adapter;
    public FavoriteDatabase favoriteDatabase;
    public LinearLayout emptyLayout;
    public RelativeLayout contentLayout;
    public TextView imageTab;
    public TextView videoTab;
    public TextView  gifTab;
    /**
     * Tab currently shown: 0 images, 1 videos, 2 GIFs; set by the show methods and read on reload
     * and on tap.
     */
    public int mediaType = 0;
    /**
     * Filtered subset the current adapter displays; positions passed to onItemClick index this
     * list, not favorites.
     */
    public List<FavoriteItem> currentItems = new ArrayList<>();

    /**
     * Returns the one shared instance, creating it on the first call and handing back that same
     * object on every later call.
     */
    public static FavoriteFragment getInstance() {
        if (instance == null) {
            instance = new FavoriteFragment();
        }
        return instance;
    }

    @Override
    public void onItemClick(int position) {
        // position comes from the adapter built over currentItems, so it matches the list only
        // while that adapter is the one attached.
        FavoriteItem item = currentItems.get(position);
        // Each tab opens its own detail activity with its own extra keys; the whole filtered list
        // goes along with the position so the detail screen can page through neighbours, and video
        // and GIF also pass the tapped item's link.
        switch (mediaType) {
            case 0:
                Intent imageIntent = new Intent(getContext(), DetailImageActivity.class);
                imageIntent.putExtra("data_image", (Serializable) currentItems);
                imageIntent.putExtra("position_image", position);
                startActivity(imageIntent);
                break;
            case 1:
                Intent videoIntent = new Intent(getContext(), DetailVideoActivity.class);
                videoIntent.putExtra("LIST_VIDEO", (Serializable) currentItems);
                videoIntent.putExtra("POSITION_VIDEO", position);
                videoIntent.putExtra("link video", item.getLink());
                startActivity(videoIntent);
                break;
            case 2:
                Intent gifIntent = new Intent(getActivity(), DetailGifActivity.class);
                gifIntent.putExtra("LIST_GIF", (Serializable) currentItems);
                gifIntent.putExtra("POSITION_GIF", position);
                gifIntent.putExtra("LINK_GIF", item.getLink());
                startActivity(gifIntent);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // These are the ids initViews bound to imageTab, videoTab and gifTab, so each tab click
        // redraws its own filtered list.
        if (view.getId() == R.id.xx) {
            showImages();
        } else if (view.getId() == R.id.xy) {
            showVideos();
        } else if (view.getId() == R.id.xw) {
            showGifs();
        }
    }

    /**
     * Runs the database read on a background thread and applies the result in onPostExecute on the
     * main thread, where views may be touched.
     */
    public class LoadFavoritesTask extends AsyncTask<Void, Void, ArrayList<FavoriteItem>> {

        @Override
        public ArrayList<FavoriteItem> doInBackground(Void... voids) {
            return  favoriteDatabase.getFavorites();
        }

        @Override
        public void onPostExecute(ArrayList<FavoriteItem> result) {
            try {
                // Cleared then refilled rather than reassigned, because favorites is final and
                // shared with the show methods.
                favorites.clear();
                favorites.addAll(result);

                // With zero favorites only the empty layout is visible; the tab filters below
                // still run, just over an empty list.
                if (favorites.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }

                Log.i(logTag, "onPostExecute: "+currentFilter);
                // Redraws the tab the user was on, so a reload keeps the current selection.
                if (mediaType == 1) showVideos();
                else if (mediaType == 2) showGifs();
                else showImages();
                // A filter received by the broadcast then overrides the tab: for example
                // currentFilter ".mp4" switches to videos even when mediaType was 0, while an
                // empty or unknown string matches no case and leaves the tab chosen above.
                switch (currentFilter) {
                    case ".mp4":
                        showVideos();
                        break;
                    case ".jpg":
                        showImages();
                        break;
                    case ".gif":
                        showGifs();
                        break;
                }
            } catch (Exception e) {
                // A failure while applying the result is only logged; nothing is rethrown to the
                // caller.
                Log.e(logTag, "onPostExecute: " + e.getMessage());
            }
        }
    }

    /**
     * Extension sent with the last favorite broadcast; starts empty so the first load follows
     * mediaType alone.
     */
    public String currentFilter = "";
    public BroadcastReceiverFavorite favoriteReceiver = new BroadcastReceiverFavorite() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);

            // The extra's value is stored in currentFilter, which the reload started next reads in
            // onPostExecute to choose the tab.
            String filterType = intent.getStringExtra("LIVDSRZULELA");
            currentFilter = filterType;
            new LoadFavoritesTask().execute();
            adapter.notifyDataSetChanged();

            Log.i(logTag, "onPostExecute: br" + filterType);

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops receiving favorite broadcasts once the fragment is destroyed.
        getContext().unregisterReceiver(favoriteReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();


        // Reloads on every return to the screen so favorites changed elsewhere show up.
        getContext().registerReceiver(favoriteReceiver, new IntentFilter(BroadcastReceiverFavorite.ACTION_FAVORITE));
        new LoadFavoritesTask().execute();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the superclass call, so everything initViews sets up exists once
        // it returns.
        initViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    public final void showGifs() {

        // getColor with a Theme argument exists only from API 23, so on older versions the tab
        // colours are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));
            gifTab.setTextColor(getResources().getColor(R.color.aa, getResources().newTheme()));
            videoTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));
        }
        mediaType = 2;
        currentItems = FileUtils.filterImages(favorites, ".gif");

        // A new adapter is built on every switch instead of updating the old one, with the same
        // media code as mediaType.
        adapter = new MixedWallpaperAdapter(getContext(), currentItems, this, 2);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public final void showImages() {
        mediaType = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            imageTab.setTextColor(getResources().getColor(R.color.aa, getResources().newTheme()));
            gifTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));
            videoTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));

        }
        // The images tab joins the .jpg and .png results, appended in that order, so every .png
        // item comes after all .jpg items in the grid and in the positions onItemClick receives.
        currentItems = FileUtils.filterImages(favorites, ".jpg");
        currentItems.addAll(FileUtils.filterImages(favorites, ".png"));

        adapter = new MixedWallpaperAdapter(getContext(), currentItems, this, 0);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public final void showVideos() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));
            videoTab.setTextColor(getResources().getColor(R.color.aa, getResources().newTheme()));
            gifTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));
        }
        mediaType = 1;
        currentItems = FileUtils.filterImages(favorites, ".mp4");


        adapter = new MixedWallpaperAdapter(getContext(), currentItems, this, 1);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public final void initViews(View view) {
        Log.i(logTag, "Favorite: initViews: ");
        getContext().registerReceiver(favoriteReceiver, new IntentFilter(BroadcastReceiverFavorite.ACTION_FAVORITE));

        // Must exist before any LoadFavoritesTask runs, since doInBackground reads from it.
        this.favoriteDatabase = new FavoriteDatabase(getActivity());

        emptyLayout = view.findViewById(R.id.m_);
        contentLayout =  view.findViewById(R.id.me);
        this.recyclerView =  view.findViewById(R.id.cq);

        imageTab = view.findViewById(R.id.xx);
        videoTab = view.findViewById(R.id.xy);
        gifTab = view.findViewById(R.id.xw);

        imageTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        gifTab.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageTab.setTextColor(getResources().getColor(R.color.aa, getResources().newTheme()));
        }


        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

        //init favorite list

        new LoadFavoritesTask().execute();
        // Draws the images tab at once from whatever favorites holds, which is empty on first
        // creation; the task started above redraws when its result arrives.
        showImages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are wired later in onViewCreated.
        return inflater.inflate(R.layout.bq, container, false);
    }
}

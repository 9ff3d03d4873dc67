/*
 * Builds a two-column grid of online video categories and opens a video list for the one tapped.
 * loadCategories picks a single random index and uses it to take one entry from each of seven
 * category arrays in WallpaperUrls, turning that entry into both a video link and a thumbnail,
 * then pairs each with a string title. Taps go through onCategoryClick to openCategory, which
 * sends the category index and title to ListVideoOnlineActivity. A broadcast receiver is
 * registered for ACTION_UPDATE_VIDEO while the view is created and is unregistered in onDestroy.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libwallpaper.activitys.ListVideoOnlineActivity;
import com.obravia.libwallpaper.broadcast.BroadcastReceiverFavorite;
import com.obravia.libwallpaper.broadcast.BroadcastReceiverUpdateVideo;
import com.moro.live.wallpapers3d.R;

import app.url.WallpaperUrls;
import app.wallpaper.adapter.CategoryAdapter;
import app.model.ItemAutoChanger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OnlineCategoryFragment2 extends Fragment implements View.OnClickListener, CategoryAdapter.OnCategoryClickListener{
    /**
     * Created lazily by getInstance; later calls return the same object.
     */
    public static OnlineCategoryFragment2 instance;
    public RecyclerView recyclerView;
    public CategoryAdapter categoryAdapter;
    /**
     * Filled by loadCategories and shared with the adapter; an index into this list equals the
     * category position that openCategory receives.
     */
    public ArrayList<ItemAutoChanger> categories = new ArrayList<>();
    public static OnlineCategoryFragment2 getInstance() {
        if (instance == null) {
            instance = new OnlineCategoryFragment2();
        }
        return instance;
    }

    public OnlineCategoryFragment2() {
    }


    /**
     * Calls the base receiver and then logs; initViews registers it with the hosting activity.
     */
    public BroadcastReceiverFavorite favoriteReceiver = new BroadcastReceiverFavorite() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            Log.v("broadcast", "broad cast ");
        }
    };

    @Override
    public void onCategoryClick(int position) {
        switch (position) {
            case 0:
                openCategory(0);
                break;
            case 1:
                openCategory(1);
                break;
            case 2:
                openCategory(2);
                break;
            case 3:
                openCategory(3);
                break;
            case 4:
                openCategory(4);
                break;
            case 5:
                openCategory(5);
                break;
            case 6:
                openCategory(6);
                break;
            case 7:
                openCategory(7);
                break;
            default:
                break;
        }
    }
    public final void loadCategories() {
        try {
            Random random = new Random();
            // nextInt(10) yields 0 to 9, and the same index is used in every array. With number 4,
            // each category takes entry 4 of its own array. If an array is too short the exception
            // is caught below before clear runs, so categories keeps its earlier contents.
            int number = random.nextInt(10);
            List<String> listLink = new ArrayList<>();
            List<String> listTitle = new ArrayList<>();
            List<String> listThumb = new ArrayList<>();

            // Link and thumbnail come from the same array entry, so each category's thumbnail
            // matches its link.
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.animalVideos[number]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.natureVideos[number]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.peopleVideos[number]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.seaVideos[number]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.spaceVideos[number]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.specialVideos[number]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.vehicleVideos[number]));

            listThumb.add(WallpaperUrls.toVideoThumb(WallpaperUrls.animalVideos[number]));
            listThumb.add(WallpaperUrls.toVideoThumb(WallpaperUrls.natureVideos[number]));
            listThumb.add(WallpaperUrls.toVideoThumb(WallpaperUrls.peopleVideos[number]));
            listThumb.add(WallpaperUrls.toVideoThumb(WallpaperUrls.seaVideos[number]));
            listThumb.add(WallpaperUrls.toVideoThumb(WallpaperUrls.spaceVideos[number]));
            listThumb.add(WallpaperUrls.toVideoThumb(WallpaperUrls.specialVideos[number]));
            listThumb.add(WallpaperUrls.toVideoThumb(WallpaperUrls.vehicleVideos[number]));

            // Titles are added in the same order as the links and thumbnails, so index i of all
            // three lists describes one category.
            listTitle.add(getString(R.string.al));
            listTitle.add(getString(R.string.am));
            listTitle.add(getString(R.string.ao));
            listTitle.add(getString(R.string.ap));
            listTitle.add(getString(R.string.aq));
            listTitle.add(getString(R.string.ar));
            listTitle.add(getString(R.string.ns));
            Log.i("TAG", "listThumb = " + listThumb.size() + "\n list : " + listThumb);
            Log.i("TAG", "listLink = " + listLink.size() + "\n list : " + listLink);
            // Clearing first keeps repeated calls from appending a second set of categories.
            categories.clear();
            for (int i = 0; i < listTitle.size(); i++) {
                ItemAutoChanger wallpaperItem = new ItemAutoChanger(listLink.get(i), listTitle.get(i), listThumb.get(i));
                categories.add(wallpaperItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void initViews(View root) {
        // Categories are loaded before the adapter is built, so the first layout pass already has
        // data; getActivity must be non-null here.
        loadCategories();
        getActivity().registerReceiver(favoriteReceiver, new IntentFilter(BroadcastReceiverUpdateVideo.ACTION_UPDATE_VIDEO));

        recyclerView = root.findViewById(R.id.na);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter keeps a reference to categories, which loadCategories has already filled.
        categoryAdapter = new CategoryAdapter(categories, getActivity(), this);
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
    }
    public final void openCategory(int categoryIndex) {
        Intent intent = new Intent(getActivity(), ListVideoOnlineActivity.class);
        intent.putExtra("INDEX_CATEGORY_VIDEO", categoryIndex);
        // A categoryIndex with no entry in categories makes get throw before the activity starts.
        intent.putExtra("INDEX_CATEGORY_TITLE", categories.get(categoryIndex).getTitle());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.k4) {
            getActivity().onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bv, container, false);
        // Because initViews runs on every view creation, each time the view is rebuilt the
        // categories are reloaded with a new random index and the receiver is registered again.
        initViews(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in initViews, using the same receiver object.
        getActivity().unregisterReceiver(favoriteReceiver);
    }
}

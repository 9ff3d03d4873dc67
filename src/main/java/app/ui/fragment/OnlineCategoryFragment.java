/*
 * Shows eight GIF categories in a two-column grid and opens a category screen when one is tapped.
 * loadItems builds the grid items by picking one random index and taking that entry from each of
 * eight WallpaperUrls GIF arrays, pairing it with a title string. initViews registers a broadcast
 * receiver, which onDestroy unregisters. Each broadcast starts a LoadFilesTask, which scans
 * DATA_DIR off the main thread and may replace the shared items list with local downloaded GIFs.
 * The items list is shared by loadItems, the adapter and the task, and every change to it is
 * followed by notifyDataSetChanged.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libappglobal.AppDataProgress;
import com.obravia.libwallpaper.activitys.ListGifOnlineActivity;
import com.obravia.libwallpaper.broadcast.BroadcastReceiverFavorite;
import com.obravia.libwallpaper.broadcast.BroadcastReceiverUpdateVideo;
import com.moro.live.wallpapers3d.R;

import app.url.WallpaperUrls;
import app.wallpaper.adapter.WallpaperListAdapter;
import app.model.ItemAutoChanger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class OnlineCategoryFragment extends Fragment implements View.OnClickListener, WallpaperListAdapter.ListClickListener {
    /**
     * Cached shared instance. getInstance creates it on the first call and returns the same object
     * on every later call.
     */
    public static OnlineCategoryFragment instance;

    public static OnlineCategoryFragment getInstance() {
        if (instance == null) {
            instance = new OnlineCategoryFragment();
        }
        return instance;
    }

    public static final String TAG = OnlineCategoryFragment.class.getName();
    public WallpaperListAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * The adapter is given this same list object, so loadItems and LoadFilesTask change what the
     * grid shows by editing the list in place and then notifying the adapter.
     */
    public ArrayList<ItemAutoChanger> items = new ArrayList();


    /**
     * Computed once, when the class is initialized, by appending "/data/", the package name and
     * "/Wallpapers/" to the device data directory. AppDataProgress must already return the package
     * name at that point.
     */
    public static final String DATA_DIR = Environment.getDataDirectory().getPath() + "/data/" + AppDataProgress.getInstance().getPackageName() + "/Wallpapers/";


    public OnlineCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * A new LoadFilesTask is created for each broadcast because an AsyncTask instance can execute
     * only once. The superclass handles the broadcast first.
     */
    public BroadcastReceiverFavorite receiver = new BroadcastReceiverFavorite() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            Log.v("broadcast", "broad cast ");

            new LoadFilesTask().execute();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.bu, container, false);
        // initViews looks up the RecyclerView inside rootView, so it has to run after inflation
        // and before the view is returned.
        initViews(rootView);
        return rootView;
    }

    /**
     * Any exception here is caught and printed, including one from an array shorter than the
     * random index or from getString. Because clear() comes after every lookup, a failure leaves
     * items with its previous contents.
     */
    public final void loadItems() {
        try {

            List<String> listLink = new ArrayList<>();
            List<String> listThumb = new ArrayList<>();
            List<String> listTitle = new ArrayList<>();
            Random rd = new Random();
            // All eight categories use the same index. For example, if nextInt returns 3, every
            // category shows the fourth entry of its array.
            int index = rd.nextInt(10);
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.animalGifs[index]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.loveGifs[index]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.natureGifs[index]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.peopleGifs[index]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.spaceGifs[index]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.specialGifs[index]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.sportGifs[index]));
            listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.otherGifs[index]));


            // The thumbnails come from the same array entries as the links, so link i and thumb i
            // always describe the same GIF.
            listThumb.add(WallpaperUrls.toGifThumb(WallpaperUrls.animalGifs[index]));
            listThumb.add(WallpaperUrls.toGifThumb(WallpaperUrls.loveGifs[index]));
            listThumb.add(WallpaperUrls.toGifThumb(WallpaperUrls.natureGifs[index]));
            listThumb.add(WallpaperUrls.toGifThumb(WallpaperUrls.peopleGifs[index]));
            listThumb.add(WallpaperUrls.toGifThumb(WallpaperUrls.spaceGifs[index]));
            listThumb.add(WallpaperUrls.toGifThumb(WallpaperUrls.specialGifs[index]));
            listThumb.add(WallpaperUrls.toGifThumb(WallpaperUrls.sportGifs[index]));
            listThumb.add(WallpaperUrls.toGifThumb(WallpaperUrls.otherGifs[index]));

            // The three lists are matched by position, so titles must stay in the same category
            // order as the links and thumbs. The loop bound comes from listTitle, which holds
            // eight entries, the same as the other two lists.
            listTitle.add(getString(R.string.al));
            listTitle.add(getString(R.string.nc));
            listTitle.add(getString(R.string.am));
            listTitle.add(getString(R.string.ao));
            listTitle.add(getString(R.string.aq));
            listTitle.add(getString(R.string.ar));
            listTitle.add(getString(R.string.as));
            listTitle.add(getString(R.string.an));

            Log.i(TAG, "listThumb = " + listThumb.size() + "\n list : " + listThumb);
            Log.i(TAG, "listLink = " + listLink.size() + "\n list : " + listLink);

            // Clearing first stops repeated calls from piling up duplicate categories.
            items.clear();
            for (int i = 0; i < listTitle.size(); i++) {
                // The constructor receives the link, then the title, then the thumbnail.
                ItemAutoChanger item = new ItemAutoChanger(listLink.get(i), listTitle.get(i), listThumb.get(i));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews(View v) {
        // Registration needs an attached activity. It happens on every view creation, and
        // onDestroy undoes it.
        getActivity().registerReceiver(receiver, new IntentFilter(BroadcastReceiverUpdateVideo.ACTION_UPDATE_VIDEO));

        recyclerView = v.findViewById(R.id.rp);

        loadItems();
        Log.i(TAG, "list = " + items.size() + "\n list : " + items);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // This fragment is passed in as the click listener, so taps come back through onItemClick.
        adapter = new WallpaperListAdapter(items, getActivity(), OnlineCategoryFragment.this);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the view with id k4 acts, by forwarding a back press to the activity. Every other
        // id is ignored.
        switch (v.getId()) {
            case R.id.k4:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions 0 to 7 are passed unchanged to openCategory. Any other position does nothing.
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
        }
    }

    /**
     * The receiving activity gets the category index and the title of the item at that index. The
     * index must be valid for the current items list.
     */
    public final void openCategory(int index) {
        Intent intent = new Intent(getActivity(), ListGifOnlineActivity.class);
        intent.putExtra("INDEX_CATEGORY_GIF", index);
        intent.putExtra("TITLE_CATEGORY_GIF", items.get(index).getTitle());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initViews and uses the same receiver object.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * doInBackground fills files on a worker thread, and onPostExecute reads it on the main
     * thread. files stays null unless the directory exists and holds at least one entry.
     */
    public class LoadFilesTask extends AsyncTask<Void, Void, String> {
        public ArrayList<ItemAutoChanger> files;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(Void... voids) {

            File file = new File(DATA_DIR);
            // listFiles returns null if the path is not a readable directory. It is called before
            // the exists check.
            File[] fileArr = file.listFiles();


            // There are four outcomes. A missing directory returns null with files unset. A null
            // listing returns "null". An empty directory returns "OK". Otherwise the entries are
            // sorted and filtered and the method returns null. The result string is not used by
            // onPostExecute.
            if (file.exists()) {
                if (fileArr == null) {
                    return "null";

                } else {
                    if (fileArr.length <= 0) {
                        Log.d("sizearrList", "0");
                        return "OK";
                    } else {
                        Log.d("sizearrList", "2");


                        files = new ArrayList<>();
                        // sort mới nhất lên đầu recyletview
                        Arrays.sort(fileArr, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                                    return -1;
                                } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                                    return +1;
                                } else {
                                    return 0;
                                }
                            }

                        });


                        for (File infiles : fileArr) {
                            // Subdirectories are skipped, and only plain files are checked against
                            // the name filter.
                            if (!infiles.isDirectory()) {

                                String pathVideo = infiles.getPath();
                                String nameVideo = infiles.getName();
                                // Both substrings may appear anywhere in the name.
                                // "download_1.gif" passes, "cat.gif" fails, and "download.gif.tmp"
                                // also passes.
                                if (nameVideo.contains("download") && nameVideo.contains(".gif")) {
                                    // The file path goes in the link slot, and the title and
                                    // thumbnail are left empty.
                                    files.add(new ItemAutoChanger(pathVideo, "", ""));
                                }
                            } else {
                                // la 1 thu muc
                                Log.d("myLog", "Do not add");
                            }
                        }


                    }
                }
            }
            return null;


        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // When files is non-null, items is replaced even if no file passed the filter. In that
            // case the grid ends up empty.
            if (files != null) {
                items.clear();
                items.addAll(files);
                adapter.notifyDataSetChanged();
            }

            // Logs the item count after the task finishes, whether or not items was replaced.
            Log.e("arrList", "" + items.size());


        }
    }
}

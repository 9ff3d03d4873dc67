/*
 * Lists the device's local image or video albums from MediaStore in a two-column grid and opens
 * OpenGalleryActivity for the album tapped. The load methods query the media provider, walk rows
 * newest first, skip rows whose file is gone, and fill bucketNames and bucketPaths with one name
 * and one cover path per album; the show methods wrap those two lists in a LocalImageAdapter.
 * Tapping an album fills the static bucketImagePaths or videoPaths list plus matching
 * selectedFlags before the activity starts. mediaType picks images (0) or videos (1) for every
 * load and redraw.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libwallpaper.activitys.OpenGalleryActivity;
import com.moro.live.wallpapers3d.R;

import app.wallpaper.adapter.LocalImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GalleryFragment extends Fragment implements View.OnClickListener {
    public static final String logTag=GalleryFragment.class.getName();
    public static GalleryFragment instance;
    /**
     * Columns read when grouping by album: album name at index 0, file path at index 1.
     */
    public final String[] bucketProjection = {MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA};
    /**
     * Columns for listing files inside one album; only index 1, the path, is read.
     */
    public final String[] nameProjection = {MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA};
    public RecyclerView recyclerView;
    public LocalImageAdapter adapter;
    public TextView imagesTab;
    public TextView videosTab;
    public LinearLayout emptyLayout;
    public LinearLayout contentLayout;

    /**
     * Parallel lists: entry i of bucketNames is an album and entry i of bucketPaths is the path of
     * its newest existing file, used as its cover.
     */
    public List<String> bucketNames = new ArrayList<>();
    public List<String> bucketPaths = new ArrayList<>();

    /**
     * Static, so the paths of the last opened image album stay reachable through the class after
     * the fragment starts another activity.
     */
    public static List<String> bucketImagePaths = new ArrayList<>();

    public static List<String> videoPaths = new ArrayList<>();
    /**
     * One false per path kept by the last album load, so it has the same length as that load's
     * path list.
     */
    public static List<Boolean> selectedFlags = new ArrayList<>();
    public int mediaType = 0;
    /**
     * The touch listener currently attached, kept so the next show call can remove it before
     * adding its own.
     */
    public RecyclerItemTouchListener touchListener;

    public static GalleryFragment getInstance() {
        if (instance == null) {
            instance = new GalleryFragment();
        }
        return instance;
    }

    /**
     * Sorted ascending by DATE_ADDED and walked from the last row back, so the first row seen for
     * an album is its newest. Example: rows (A, a1), (B, b1), (A, a2) in date order give
     * bucketNames [A, B] and bucketPaths [a2, b1].
     */
    public void loadImageBuckets() {
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                bucketProjection,
                null,
                null,
                MediaStore.Images.ImageColumns.DATE_ADDED);
        // Results are built in locals and copied into the fields only after the whole cursor has
        // been read.
        ArrayList<String> bucketNames = new ArrayList<>(cursor.getCount());
        ArrayList<String> bucketPaths = new ArrayList<>(cursor.getCount());

        Set<String> albumSet = new HashSet<>();
        if (cursor.moveToLast()) {
            do {
                // On interruption the method returns before touching the fields, so they keep the
                // previous load.
                if (Thread.interrupted()) {
                    return;
                }
                String bucketName = cursor.getString(cursor.getColumnIndex(bucketProjection[0]));
                String pathName = cursor.getString(cursor.getColumnIndex(bucketProjection[1]));
                // Rows whose file no longer exists on disk are skipped, so they can neither become
                // a cover nor add an album.
                if (!(new File(pathName)).exists())
                    continue;

                // albumSet holds each album name once; later, older rows of the same album are
                // ignored.
                if (!albumSet.contains(bucketName)) {
                    bucketNames.add(bucketName);
                    bucketPaths.add(pathName);
                    albumSet.add(bucketName);
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();

        // Fields are cleared and refilled in place, so adapters already holding these list objects
        // see the new contents.
        this.bucketNames.clear();
        this.bucketPaths.clear();
        this.bucketNames.addAll(bucketNames);
        this.bucketPaths.addAll(bucketPaths);

        Log.i(logTag, "getPicBuckets: bucketNames " + this.bucketNames.size() + "\n" + this.bucketNames);
        Log.i(logTag, "getPicBuckets: bitmapList " + this.bucketNames.size() + "\n" + this.bucketNames);
    }

    /**
     * Loads every existing file of one album, newest first, into bucketImagePaths, clearing
     * selectedFlags first so it ends with one false per kept path.
     */
    public void loadImagesInBucket(String bucketName) {
        selectedFlags.clear();
        // The album name is bound to the ? placeholder as a selection argument rather than joined
        // into the SQL text.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                nameProjection,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " =?",
                new String[]{bucketName},
                MediaStore.Images.ImageColumns.DATE_ADDED);
        ArrayList<String> images = new ArrayList<>(cursor.getCount());
        Set<String> albumSet = new HashSet<>();
        if (cursor.moveToLast()) {
            do {
                if (Thread.interrupted()) {
                    return;
                }
                String pathName = cursor.getString(cursor.getColumnIndex(nameProjection[1]));
                if (!(new File(pathName)).exists())
                    continue;

                // Duplicate paths are dropped, keeping the first, newest occurrence.
                if (!albumSet.contains(pathName)) {
                    images.add(pathName);
                    albumSet.add(pathName);
                    selectedFlags.add(false);
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        // The static list is replaced only after the full walk.
        bucketImagePaths.clear();
        bucketImagePaths.addAll(images);
    }

    /**
     * Same grouping as loadImageBuckets but over the video table, writing into the same
     * bucketNames and bucketPaths, so those lists hold whichever media type was loaded last.
     */
    public void loadVideoBuckets() {
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                bucketProjection,
                null,
                null,
                MediaStore.Images.ImageColumns.DATE_ADDED);
        ArrayList<String> bucketNames = new ArrayList<>(cursor.getCount());
        ArrayList<String> bucketPaths = new ArrayList<>(cursor.getCount());

        Set<String> albumSet = new HashSet<>();
        if (cursor.moveToLast()) {
            do {
                if (Thread.interrupted()) {
                    return;
                }
                String bucketName = cursor.getString(cursor.getColumnIndex(bucketProjection[0]));
                String pathName = cursor.getString(cursor.getColumnIndex(bucketProjection[1]));
                if (!(new File(pathName)).exists())
                    continue;

                if (!albumSet.contains(bucketName)) {
                    bucketNames.add(bucketName);
                    bucketPaths.add(pathName);
                    albumSet.add(bucketName);
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();

        this.bucketNames.clear();
        this.bucketPaths.clear();
        this.bucketNames.addAll(bucketNames);
        this.bucketPaths.addAll(bucketPaths);
    }

    /**
     * Video counterpart of loadImagesInBucket; results go to the static videoPaths list, and
     * selectedFlags is reset the same way.
     */
    public void loadVideosInBucket(String bucketName) {
        selectedFlags.clear();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                nameProjection,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " =?",
                new String[]{bucketName},
                MediaStore.Images.ImageColumns.DATE_ADDED);
        ArrayList<String> images = new ArrayList<>(cursor.getCount());
        Set<String> albumSet = new HashSet<>();
        if (cursor.moveToLast()) {
            do {
                if (Thread.interrupted()) {
                    return;
                }
                String pathName = cursor.getString(cursor.getColumnIndex(nameProjection[1]));
                if (!(new File(pathName)).exists())
                    continue;

                if (!albumSet.contains(pathName)) {
                    images.add(pathName);
                    albumSet.add(pathName);
                    selectedFlags.add(false);
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();

        videoPaths.clear();
        videoPaths.addAll(images);



    }

    /**
     * Called from onCreateView, after onCreate has already loaded buckets for the current
     * mediaType.
     */
    public final void initViews(View view) {
        this.emptyLayout = view.findViewById(R.id.m_);
        this.contentLayout = view.findViewById(R.id.mf);
        this.recyclerView = view.findViewById(R.id.cs);

        imagesTab = view.findViewById(R.id.ci);
        videosTab = view.findViewById(R.id.ck);

        imagesTab.setOnClickListener(this);
        videosTab.setOnClickListener(this);

        (mediaType == 0 ? imagesTab : videosTab).setTextColor(getResources().getColor(R.color.aa, getResources().newTheme()));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        this.recyclerView.setLayoutManager(layoutManager);
        // Draws the grid for the stored mediaType, so a recreated view shows the tab last chosen
        // on this instance.
        if (mediaType == 0) showImageBuckets();
        else showVideoBuckets();


        // The empty state follows the cover list: with no album holding an existing file,
        // emptyLayout replaces the grid.
        if (bucketPaths.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh adapter over the shared bucket lists in mode 0, resets the layout manager and
     * animator, and swaps in a new tap listener.
     */
    public final void showImageBuckets() {


        adapter = new LocalImageAdapter(bucketNames, bucketPaths, getContext(), 0);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The previous listener is removed first so a tap reaches only the listener for the
        // current tab.
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener = new RecyclerItemTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped album is loaded into the static lists before the activity starts, so
                // they are already filled when OpenGalleryActivity opens; the FROM extra tells it
                // which kind was loaded.
                loadImagesInBucket(bucketNames.get(position));

                Intent intent = new Intent(getActivity(), OpenGalleryActivity.class);
                intent.putExtra("FROM", "Images");
                getActivity().startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        adapter.notifyDataSetChanged();
    }

    /**
     * Video version of showImageBuckets; taps fill videoPaths and send FROM set to Videos.
     */
    public final void showVideoBuckets() {


        adapter = new LocalImageAdapter(bucketNames, bucketPaths, getContext(), 1);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.removeOnItemTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(touchListener = new RecyclerItemTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                loadVideosInBucket(bucketNames.get(position));

                Intent intent = new Intent(getActivity(), OpenGalleryActivity.class);
                intent.putExtra("FROM", "Videos");
                getActivity().startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        adapter.notifyDataSetChanged();
    }

    /**
     * Each tab click reloads its album list from MediaStore before redrawing, then sets the empty
     * and content layouts from the fresh result.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ci) {
            loadImageBuckets();
            this.mediaType = 0;
            imagesTab.setTextColor(getResources().getColor(R.color.aa, getResources().newTheme()));
            videosTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));

            showImageBuckets();
        } else if (view.getId() == R.id.ck) {
            loadVideoBuckets();
            imagesTab.setTextColor(getResources().getColor(R.color.b6, getResources().newTheme()));
            videosTab.setTextColor(getResources().getColor(R.color.aa, getResources().newTheme()));
            mediaType = 1;
            showVideoBuckets();
        }
        emptyLayout.setVisibility(bucketPaths.size() == 0 ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(bucketPaths.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are wired here rather than in onViewCreated; initViews relies on the bucket lists
        // onCreate has already loaded.
        View view = inflater.inflate(R.layout.br, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        Log.i("TAG", "life_cycle:onDestroy_OpenActivity");
        super.onDestroy();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts from empty lists and loads albums for mediaType before onCreateView builds the
        // grid from them.
        bucketPaths.clear();
        bucketImagePaths.clear();
        bucketNames.clear();
        if (mediaType == 0)
            loadImageBuckets();
        else loadVideoBuckets();

    }

    @Override
    public void onResume() {

        Log.i("TAG", "life_cycle:onResume_FragmentGallery");
        super.onResume();

    }

    /**
     * Callback through which the touch listener reports the child and adapter position that was
     * tapped or long-pressed.
     */
    public interface ClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Turns raw RecyclerView touches into item clicks and long presses through a GestureDetector.
     */
    public static class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
        public GestureDetector gestureDetector;
        public ClickListener listener;

        public RecyclerItemTouchListener(Context context, final RecyclerView
                recyclerView, final ClickListener listener) {
            this.listener = listener;
            this.gestureDetector =
                    new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            // The long-pressed child is found from the event's coordinates inside
                            // the list.
                            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                            if (child != null && listener != null) {
                                listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                            }
                        }
                    });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            // Fires a click only for a completed tap over a child that still has an adapter
            // position; children at NO_POSITION, such as ones being removed, are ignored.
            if (childView != null && listener != null && gestureDetector.onTouchEvent(e) && rv.getChildAdapterPosition(childView) != RecyclerView.NO_POSITION) {
                listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            }
            // Always false, so the RecyclerView keeps handling scrolls and flings itself.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}

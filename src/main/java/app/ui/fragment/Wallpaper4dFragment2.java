/*
 * Loads a list of Wallpaper4d entries from the asset file data4D2.txt through AssetListLoader and
 * shows them in a three-column grid. Tapping an entry opens Detail4dActivity with the whole list
 * and the tapped position, and a back control calls the hosting activity's onBackPressed.
 */
package app.ui.fragment;

import android.content.Intent;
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

import com.obravia.libwallpaper.activitys.Detail4dActivity;
import com.moro.live.wallpapers3d.R;

import app.wallpaper.adapter.Wallpaper4dAdapter;
import app.model.Wallpaper4d;
import app.util.AssetListLoader;

import java.util.ArrayList;

public class Wallpaper4dFragment2 extends Fragment implements View.OnClickListener, Wallpaper4dAdapter.OnItemClickListener {
    public static final String TAG = Wallpaper4dFragment2.class.getName();
    /**
     * These hold the same strings that openDetail uses as its literal extra keys.
     */
    public static final String DATA_IMAGE = "data_image";
    public static final String POSITION_IMAGE = "position_image";
    public static Wallpaper4dFragment2 instance;
    public AssetListLoader loader;
    public RecyclerView recyclerView;
    /**
     * Shared with the adapter, so refilling it and calling notifyDataSetChanged updates the grid.
     */
    public ArrayList<Wallpaper4d> wallpapers = new ArrayList<>();
    public Wallpaper4dAdapter adapter;

    public static Wallpaper4dFragment2 getInstance() {
        if (instance == null) {
            instance = new Wallpaper4dFragment2();
        }
        return instance;
    }

    @Override
    public void onItemClick(int position) {
        openDetail(position);
    }

    public final void initViews(View root) {
        recyclerView = root.findViewById(R.id.rl);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new Wallpaper4dAdapter(wallpapers, getActivity(), this);
        recyclerView.setAdapter(adapter);
        loader = new AssetListLoader(getActivity());
        // The adapter is attached before loading, so the list is cleared first to avoid duplicates
        // if the view is rebuilt, and notifyDataSetChanged then shows the loaded entries.
        wallpapers.clear();
        wallpapers.addAll(loader.load("data4D2.txt"));
        adapter.notifyDataSetChanged();
        Log.i(TAG, "initViews: " + wallpapers.size() + "\n" + wallpapers);
        root.findViewById(R.id.mr).setOnClickListener(this);
    }

    public final void openDetail(int position) {
        // Any exception while building or starting the intent is printed and the tap is dropped.
        try {
            Intent detail = new Intent(getActivity(), Detail4dActivity.class);
            detail.putExtra("data_image", wallpapers);
            Log.i(TAG, "startWallPaperListAct: " + wallpapers);
            detail.putExtra("position_image", position);
            startActivity(detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mr) {
            getActivity().onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cw, container, false);
        // Views are bound and the asset list is loaded here, before the root view is returned.
        initViews(root);
        return root;
    }
}

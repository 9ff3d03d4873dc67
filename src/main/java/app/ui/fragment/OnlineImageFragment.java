/*
 * Shows a two-column grid of 36 photo categories through ImageTextAdapter and opens
 * ListImageOnlineActivity for the category tapped. On view creation the flow runs from
 * onCreateView to initViews to setUpAdapter to loadItems. loadItems draws one random index and
 * builds each item from that entry of a WallpaperUrls photo array plus a title string. The items
 * list is created in the constructor, filled in place and shared with the adapter. A tap forwards
 * its position directly to openDetail, which also tags the intent with a glitter marker extra.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libwallpaper.activitys.ListImageOnlineActivity;
import com.moro.live.wallpapers3d.R;

import app.url.WallpaperUrls;
import app.wallpaper.adapter.ImageTextAdapter;
import app.model.ItemAutoChanger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OnlineImageFragment extends Fragment implements ImageTextAdapter.ImageTextClickListener {
    /**
     * Cached shared instance. getInstance creates it once and reuses it on later calls.
     */
    public static OnlineImageFragment instance;

    public static OnlineImageFragment getInstance() {
        if (instance == null) {
            instance = new OnlineImageFragment();
        }
        return instance;
    }

    public ImageTextAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Created in the constructor and filled in place by loadItems. The adapter holds this same
     * list object.
     */
    public List<ItemAutoChanger> items;

    public OnlineImageFragment() {
        items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.bs, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Exceptions are caught and printed. Since clear() follows every lookup, a failed array access
     * or getString leaves the earlier items unchanged.
     */
    public final void loadItems() {
        try {
            List<String> link = new ArrayList<>();
            List<String> listTitle = new ArrayList<String>();
            Random rd = new Random();
            // One index from 0 to 29 is used for all 36 arrays. For example, a draw of 5 gives the
            // sixth entry of each, so every array needs at least 30 entries.
            int index = rd.nextInt(30);
            // Each link's position in this sequence is the index that openDetail sends for that
            // cell, so the order here fixes the category mapping.
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo4k[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoOcean[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBabies[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoVehicles[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTourism[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAmoled[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnime[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMen[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoKawai[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNature[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMaterial[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSpace[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArchitecture[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo3d[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArt[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMultiColor[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnimal[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCandle[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTexture[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAbstract[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoQuotes[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGame[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMinimal[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBokeh[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNeon[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoStock[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAircraft[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoReflections[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMask[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCartoon[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMacro[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFood[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFlower[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGirl[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoLove[index]));
            link.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSports[index]));

            // Titles pair with links by position and must follow the same order. The loop is
            // bounded by listTitle.size(), which is 36, matching the link count.
            listTitle.add(getString(R.string.mv));
            listTitle.add(getString(R.string.nl));
            listTitle.add(getString(R.string.n4));
            listTitle.add(getString(R.string.ns));
            listTitle.add(getString(R.string.nr));
            listTitle.add(getString(R.string.mz));
            listTitle.add(getString(R.string.n1));
            listTitle.add(getString(R.string.ng));
            listTitle.add(getString(R.string.nb));
            listTitle.add(getString(R.string.nj));
            listTitle.add(getString(R.string.nf));
            listTitle.add(getString(R.string.nn));
            listTitle.add(getString(R.string.n2));
            listTitle.add(getString(R.string.mu));
            listTitle.add(getString(R.string.n3));
            listTitle.add(getString(R.string.ni));
            listTitle.add(getString(R.string.n0));
            listTitle.add(getString(R.string.n6));
            listTitle.add(getString(R.string.nq));
            listTitle.add(getString(R.string.mx));
            listTitle.add(getString(R.string.nm));
            listTitle.add(getString(R.string.n_));
            listTitle.add(getString(R.string.nh));
            listTitle.add(getString(R.string.n5));
            listTitle.add(getString(R.string.nk));
            listTitle.add(getString(R.string.np));
            listTitle.add(getString(R.string.my));
            listTitle.add(getString(R.string.mw));
            listTitle.add(getString(R.string.ne));
            listTitle.add(getString(R.string.n7));
            listTitle.add(getString(R.string.nd));
            listTitle.add(getString(R.string.n9));
            listTitle.add(getString(R.string.n8));
            listTitle.add(getString(R.string.na));
            listTitle.add(getString(R.string.nc));
            listTitle.add(getString(R.string.no));


            items.clear();
            for (int i = 0; i < listTitle.size(); i++) {
                // The title fills the first two constructor slots and the thumbnail URL goes in
                // the third, the same layout OnlineGlitterFragment uses.
                ItemAutoChanger item = new ItemAutoChanger(listTitle.get(i), listTitle.get(i), link.get(i));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadItems runs first so the adapter is created over the filled list. recyclerView must
     * already be set by initViews.
     */
    public final void setUpAdapter() {

        loadItems();


        if (items != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ImageTextAdapter(items, getContext(), OnlineImageFragment.this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getContext(), "listImage Null!", Toast.LENGTH_SHORT).show();

        }
    }

    public final void initViews(View v) {
        // The lookup has to happen before setUpAdapter configures the RecyclerView.
        recyclerView = v.findViewById(R.id.ct);
        setUpAdapter();
    }


    @Override
    public void onItemClick(int index) {
        // Unlike the switch in OnlineGlitterFragment, any position is forwarded, so the adapter
        // must only report positions within items.
        openDetail(index);
    }

    /**
     * Adds a "GLITTER_WALLPAPER" extra whose key and value are the same string, then the category
     * index and that item's title under "INDEX_CATEGORY" and "TITLE_CATEGORY".
     */
    public final void openDetail(int index) {
        Intent intent = new Intent(getActivity(), ListImageOnlineActivity.class);
        intent.putExtra("GLITTER_WALLPAPER", "GLITTER_WALLPAPER");
        intent.putExtra("INDEX_CATEGORY", index);
        intent.putExtra("TITLE_CATEGORY", items.get(index).getTitle());
        startActivity(intent);
    }
}

/*
 * Shows a two-column grid of 36 photo categories and opens ListImageOnlineActivity for the
 * category that is tapped. On view creation the flow runs from onCreateView to initViews to
 * setUpAdapter to loadItems. loadItems draws one random index and uses it to take a thumbnail from
 * each WallpaperUrls photo array, pairing each with a title string. The items list is created in
 * the constructor, filled in place by loadItems and shared with TextImageAdapter. A tapped
 * position is passed through as the category index.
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
import app.wallpaper.adapter.TextImageAdapter;
import app.model.ItemAutoChanger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OnlineGlitterFragment extends Fragment implements TextImageAdapter.OnTextItemClickListener {

    /**
     * Cached shared instance. getInstance creates it on the first call and returns the same object
     * afterwards.
     */
    public static OnlineGlitterFragment instance;

    public static OnlineGlitterFragment getInstance() {
        if (instance == null) {
            instance = new OnlineGlitterFragment();
        }
        return instance;
    }

    public TextImageAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Created in the constructor, so it already exists before any view is built. The adapter holds
     * this same list object.
     */
    public List<ItemAutoChanger> items;

    public OnlineGlitterFragment() {
        items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.bt, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Any exception is caught and printed, for example an array with fewer entries than the random
     * index or a getString call while detached. clear() runs only after every lookup succeeds, so
     * a failure leaves the previous items in place.
     */
    public final void loadItems() {
        try {

            List<String> link = new ArrayList();
            List<String> listTitle = new ArrayList();
            Random rd = new Random();
            // One index from 0 to 29 is shared by all 36 arrays. For example, a draw of 12 shows
            // the thirteenth entry of every category, so each array needs at least 30 entries.
            int index = rd.nextInt(30);
            // The position of each link in this sequence is the category index that openDetail
            // later sends. Reordering these lines changes which category a cell opens.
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

            // Titles are matched to links by position, so this order must mirror the link order
            // above. The loop runs to listTitle.size(), which is 36, the same as the link count.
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


            // Clearing first keeps repeated calls from adding a second copy of every category.
            items.clear();
            for (int i = 0; i < listTitle.size(); i++) {
                // The title fills both the first and second constructor arguments, and the
                // thumbnail URL goes third. OnlineCategoryFragment instead puts the link first.
                ItemAutoChanger item = new ItemAutoChanger(listTitle.get(i), listTitle.get(i), link.get(i));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadItems runs first so the adapter is built over a filled list. recyclerView must already
     * be set, which initViews does just before calling this method.
     */
    public final void setUpAdapter() {
        loadItems();
        if (items != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            // This fragment is the click listener, so taps come back through onItemClick.
            adapter = new TextImageAdapter(items, getContext(), OnlineGlitterFragment.this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getContext(), "listImage Null!", Toast.LENGTH_SHORT).show();

        }
    }

    public final void initViews(View v) {
        // The RecyclerView lookup has to come before setUpAdapter, which configures it.
        recyclerView = v.findViewById(R.id.cr);
        setUpAdapter();
    }

    /**
     * Sends the category index and that item's title under the keys "INDEX_CATEGORY" and
     * "TITLE_CATEGORY". The index must be within the items list.
     */
    public final void openDetail(int index) {
        Intent intent = new Intent(getActivity(), ListImageOnlineActivity.class);
        intent.putExtra("INDEX_CATEGORY", index);
        intent.putExtra("TITLE_CATEGORY", items.get(index).getTitle());
        startActivity(intent);
    }


    @Override
    public void onItemClick(int position) {

        // Each listed case passes its own position unchanged to openDetail. A position with no
        // case does nothing.
        switch (position) {
            case 0:
                openDetail(0);
                break;
            case 1:
                openDetail(1);
                break;
            case 2:
                openDetail(2);
                break;
            case 3:
                openDetail(3);
                break;
            case 4:
                openDetail(4);
                break;
            case 5:
                openDetail(5);
                break;
            case 6:
                openDetail(6);
                break;
            case 7:
                openDetail(7);
                break;
            case 8:
                openDetail(8);
                break;
            case 9:
                openDetail(9);
                break;
            case 10:
                openDetail(10);
                break;
            case 11:
                openDetail(11);
                break;
            case 12:
                openDetail(12);
                break;
            case 13:
                openDetail(13);
                break;
            case 14:
                openDetail(14);
                break;
            case 15:
                openDetail(15);
                break;
            case 16:
                openDetail(16);
                break;
            case 17:
                openDetail(17);
                break;
            case 18:
                openDetail(18);
                break;
            case 19:
                openDetail(19);
                break;
            case 20:
                openDetail(20);
                break;
            case 21:
                openDetail(21);
                break;
            case 22:
                openDetail(22);
                break;
            case 23:
                openDetail(23);
                break;
            case 24:
                openDetail(24);
                break;
            case 25:
                openDetail(25);
                break;
            case 26:
                openDetail(26);
                break;
            case 27:
                openDetail(27);
                break;
            case 28:
                openDetail(28);
                break;
            case 29:
                openDetail(29);
                break;
            case 30:
                openDetail(30);
                break;
            case 31:
                openDetail(31);
                break;
            case 32:
                openDetail(32);
                break;
            case 33:
                openDetail(33);
                break;
            case 34:
                openDetail(34);
                break;
            case 35:
                openDetail(35);
                break;
            case 36:
                openDetail(36);
                break;
        }
    }
}

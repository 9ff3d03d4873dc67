/*
 * Builds the home screen of a wallpaper browser. When the view is created, it fills a horizontal
 * strip with a shuffled mix of image, video and GIF links drawn from WallpaperUrls, plus a strip
 * of 36 category cards, an auto-scrolling banner and four count labels. A tap on a thumbnail
 * rebuilds per-type lists from the shown items, then either opens the matching detail activity or,
 * for items that pass the lock test, first offers a rewarded ad through RewardDialog. The ad path
 * stores the chosen item, its position and its media type in fields, and the reward listener and
 * ad callback read them back later to open the detail screen. Category taps and the four fixed
 * shortcuts start list activities with a category index and title.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libwallpaper.activitys.DetailGifActivity;
import com.obravia.libwallpaper.activitys.DetailImageActivity;
import com.obravia.libwallpaper.activitys.DetailVideoActivity;
import com.obravia.libwallpaper.activitys.ListImageOnlineActivity;
import com.obravia.libwallpaper.activitys.ListVideoOnlineActivity;
import com.moro.live.wallpapers3d.R;
import com.rd.PageIndicatorView;

import app.ads.RewardAdManager;
import app.ads.AdConfig;
import app.url.WallpaperUrls;
import app.wallpaper.util.AdPolicy;
import app.wallpaper.adapter.MediaAdapter;
import app.wallpaper.adapter.PreviewPagerAdapter;
import app.wallpaper.adapter.WallpaperChoiceAdapter;
import app.model.CategoryItem;
import app.model.FavoriteItem;
import app.model.ItemAutoChanger;
import ui.dialog.RewardDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own listener for three sources: thumbnail taps from MediaAdapter, category taps from
 * WallpaperChoiceAdapter, and clicks on the four shortcut views registered in setupViews.
 */
public class HomeFragment extends Fragment implements MediaAdapter.OnMediaClickListener,
        View.OnClickListener, WallpaperChoiceAdapter.OnChoiceClickListener {

    /**
     * Used as the log tag for the index traces written in openWallpaper.
     */
    public static final String FRAGMENT_TAG = HomeFragment.class.getName();
    /**
     * Holds the object handed out by getInstance; the shown code assigns it only there.
     */
    public static HomeFragment instance;
    public RecyclerView recyclerView;
    /**
     * Adapter of recyclerView, built over wallpaperItems in setupViews so the strip shows the
     * first half of the shuffled pool.
     */
    public MediaAdapter thumbAdapter;
    public LoopingViewPager bannerPager;
    public PreviewPagerAdapter bannerAdapter;
    public PageIndicatorView pageIndicator;
    /**
     * The four count labels are looked up in setupViews, and updateCounts writes to them, so
     * updateCounts can only run after those lookups.
     */
    public TextView countText1;
    public TextView countText2;
    public TextView countText3;
    public TextView countText4;
    /**
     * The item last tapped in openWallpaper; showPendingWallpaper reopens it after a reward, so it
     * must stay set until the ad callback arrives.
     */
    public ItemAutoChanger selectedItem;
    /**
     * First half of the shuffled list from loadWallpapers; it backs the thumbnail strip and is the
     * source that onMediaClick splits by type.
     */
    public ArrayList<ItemAutoChanger> wallpaperItems = new ArrayList<>();
    /**
     * Receives the second half of the shuffled list; loadWallpapers clears it together with
     * wallpaperItems, so repeated loads do not accumulate entries.
     */
    public ArrayList<ItemAutoChanger> pendingItems = new ArrayList<>();
    /**
     * Rebuilt on each thumbnail tap from the wallpaperItems links that contain .jpg or .png;
     * openDetail searches it for the tapped link and sends the whole list to the image detail
     * screen.
     */
    public ArrayList<FavoriteItem> imageItems = new ArrayList<>();
    /**
     * Rebuilt on each thumbnail tap from links containing .gif and passed whole to the GIF detail
     * screen by openDetail.
     */
    public ArrayList<FavoriteItem> gifItems = new ArrayList<>();
    /**
     * Final, so its reference never changes; loadCategories clears and refills it in place, and
     * openCategory reads titles from it by the index the category adapter reports.
     */
    public final ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * Rebuilt on each thumbnail tap from links containing .mp4 and passed whole to the video
     * detail screen by openDetail.
     */
    public ArrayList<FavoriteItem> videoItems = new ArrayList<>();

    /**
     * Tells showPendingWallpaper which extension to pass to openDetail; SET_WALLPAPER has no
     * branch there, so a reward earned while it is set opens nothing.
     */
    public enum MediaType {
        TIMAGE, TVIDEO, TGIF, SET_WALLPAPER
    }

    /**
     * Set by openWallpaper just before the ad dialog is shown; it starts as TIMAGE.
     */
    public MediaType mediaType = MediaType.TIMAGE;

    /**
     * Adapter position of the last tapped thumbnail, kept for the deferred open; openDetail works
     * on its own copy and replaces that with the index in the per-type list when it finds the
     * link.
     */
    public int position = 0;

    /**
     * Passed to both rewarded-ad calls in showRemoveAdsDialog; because it is a field, every dialog
     * reuses the same listener object.
     */
    public OnUserEarnedRewardListener rewardListener = item -> onUserEarnedReward(item);

    /**
     * Records the reward: it logs the media type, sends an analytics event and raises
     * RewardAdManager.adShowPending, which showPendingWallpaper checks before opening anything.
     * Nothing is opened here; the open waits for adCallback.
     */
    private void onUserEarnedReward(RewardItem item) {
        Log.d("TAG", "onUserEarnedRewardListener: " + mediaType.name());
        FirebaseAnalytics.getInstance(getActivity()).logEvent(AdConfig.EVENT_REWARD_EARNED, null);
        RewardAdManager.adShowPending = true;

    }

    /**
     * Passed along with rewardListener; when RewardAdManager invokes it, showPendingWallpaper
     * decides whether anything opens.
     */
    public RewardAdManager.AdCallback adCallback = () -> showPendingWallpaper();

    /**
     * Opens the stored selectedItem only if a reward was flagged, so a callback with no reward
     * earned leaves the user on this screen.
     */
    private void showPendingWallpaper() {
        if (RewardAdManager.adShowPending) {
            // Clears the flag before opening, so a second callback for the same reward does not
            // start the detail activity twice.
            RewardAdManager.adShowPending = false;
            // Uses the stored selectedItem and position; if another thumbnail was tapped before
            // the callback, both already point at the newer tap.
            switch (mediaType) {
                case TIMAGE:
                    // Image items, .png ones included, reopen through ".jpg", the same extension
                    // openWallpaper uses for them on the direct path.
                    openDetail(selectedItem, ".jpg", position);
                    break;
                case TVIDEO:
                    openDetail(selectedItem, ".mp4", position);
                    break;
                case TGIF:
                    openDetail(selectedItem, ".gif", position);
                    break;
            }
        }
    }


    /**
     * Fragment needs a public no-argument constructor so the framework can recreate it.
     */
    public HomeFragment() {
    }

    /**
     * Creates one shared instance on the first call and returns that same object on every later
     * call.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            instance = new HomeFragment();
        }

        return instance;
    }

    /**
     * Category card taps arrive with the card's position, which openCategory uses as the index
     * into categories.
     */
    @Override
    public void onChoiceSelected(int position) {
        openCategory(position);
    }

    /**
     * Rebuilds the three per-type lists from the items now shown, so openDetail can find the
     * tapped link and the detail screen gets only items of the same type. Each pass clears its
     * list first, and a link that matches none of the extensions lands in none of them.
     */
    @Override
    public void onMediaClick(ItemAutoChanger item, int position) {
        imageItems.clear();
        for (int i = 0; i < wallpaperItems.size(); i++) {
            // A .png link also joins imageItems, and openWallpaper later opens it through the
            // ".jpg" branch.
            if (wallpaperItems.get(i).getLink().contains(".jpg") || wallpaperItems.get(i).getLink().contains(".png")) {
                imageItems.add(new FavoriteItem(wallpaperItems.get(i).getLink(), wallpaperItems.get(i).getLinkThumb()));
            }
        }

        gifItems.clear();
        for (int i = 0; i < wallpaperItems.size(); i++) {
            if (wallpaperItems.get(i).getLink().contains(".gif")) {
                gifItems.add(new FavoriteItem(wallpaperItems.get(i).getLink(), wallpaperItems.get(i).getLinkThumb()));
            }
        }

        videoItems.clear();
        for (int i = 0; i < wallpaperItems.size(); i++) {
            if (wallpaperItems.get(i).getLink().contains(".mp4")) {
                videoItems.add(new FavoriteItem(wallpaperItems.get(i).getLink(), wallpaperItems.get(i).getLinkThumb()));
            }
        }
        // Called only after the lists are ready, because both the direct path and the deferred ad
        // path read them.
        openWallpaper(item, position);

    }


    /**
     * Returns [1, 2, 3, 4]; each add at index i equals the current size, so it acts as a plain
     * append. setupViews hands these values to PreviewPagerAdapter.
     */
    public final ArrayList<Integer> buildSliderIndices() {
        ArrayList<Integer> indexes = new ArrayList<>();
        indexes.add(0, 1);
        indexes.add(1, 2);
        indexes.add(2, 3);
        indexes.add(3, 4);
        return indexes;
    }

    /**
     * Builds the pool of links. addRandomImages, addRandomVideos and addRandomGifs, in that order,
     * each append 21 entries taken from one randomly chosen category, so the full pool is 63 links
     * with matching thumbnail URLs. After typing and shuffling, the first half goes to
     * wallpaperItems and the rest to pendingItems; with 63 links that is 31 shown and 32 pending.
     */
    public final void loadWallpapers() {
        try {
            Random rand = new Random();
            ArrayList<String> listLink = new ArrayList<>();
            ArrayList<String> listThumb = new ArrayList<>();
            ArrayList<ItemAutoChanger> list = new ArrayList<>();

            // Order matters, because the video and GIF steps top up a short category with links
            // already in the list, which at that point are the images.
            addRandomImages(listLink, listThumb); // 21 dòng
            addRandomVideos(listLink, listThumb); // 21 dòng
            addRandomGifs(listLink, listThumb);   // 21 dòng

            // Clearing comes only after the three fetch calls; an exception thrown by the video or
            // GIF step jumps to the catch before this point, leaving the previous wallpaperItems
            // and pendingItems untouched.
            wallpaperItems.clear();
            pendingItems.clear();
            list.clear();


            // type is declared outside the loop, so a link with none of the checked extensions
            // keeps the type of the previous link, or the initial value for the first link. The
            // .mp4 test comes first, so it wins over any other extension in the same link.
            String type = "";
            for (int i = 0; i < listLink.size(); i++) {
                if (listLink.get(i).contains(".mp4")) {
                    type = "Video";
                } else if (listLink.get(i).contains(".jpg") || listLink.get(i).contains(".png")) {
                    type = "Image";
                } else if (listLink.get(i).contains(".gif")) {
                    type = "Gif";
                }

                // Link, type and thumbnail come from the same index, because each helper appends
                // link and thumbnail in pairs.
                list.add(new ItemAutoChanger(listLink.get(i), type, listThumb.get(i)));
            }

            // Without the shuffle, the 31 shown items would be the 21 images plus the first 10
            // videos, and no GIFs; shuffling spreads all three types across both halves.
            Collections.shuffle(list);

            // Integer division puts the middle element of an odd-sized list into pendingItems:
            // with 63 links, indices 0 to 30 go here and 31 to 62 go to the next loop.
            for (int i = 0; i < list.size() / 2; i++) {
                wallpaperItems.add(list.get(i));
            }
            for (int i = list.size() / 2; i < list.size(); i++) {
                pendingItems.add(list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one random index n and takes the nth entry of each of 36 photo arrays as that
     * category's thumbnail, paired by position with a localized title. The arrays appear in the
     * same order as the cases in addRandomImages, so category i and image case i use the same
     * array, and openCategory sends i as INDEX_CATEGORY.
     */
    public final void loadCategories() {
        try {
            // n ranges from 0 to 29, so every photo array needs at least 30 entries; a shorter one
            // throws ArrayIndexOutOfBoundsException, which is caught below before
            // categories.clear(), so the previous categories stay.
            int n = new Random().nextInt(30);
            ArrayList<String> listThumb = new ArrayList<>();
            ArrayList<String> listTitle = new ArrayList<>();

            // Only thumbnail URLs are built here; full-size links are not needed for the category
            // cards.
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo4k[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoOcean[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBabies[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoVehicles[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTourism[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAmoled[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnime[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMen[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoKawai[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNature[n]));

            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMaterial[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSpace[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArchitecture[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo3d[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArt[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMultiColor[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnimal[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCandle[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTexture[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAbstract[n]));

            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoQuotes[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGame[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMinimal[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBokeh[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNeon[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoStock[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAircraft[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoReflections[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMask[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCartoon[n]));

            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMacro[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFood[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFlower[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGirl[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoLove[n]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSports[n]));


            // Titles must stay in the same order as the thumbnails above, because the loop pairs
            // them only by index.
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


            // Cleared in place rather than replaced, because the field is final and the category
            // adapter in setupViews is built on this same list.
            categories.clear();
            // Runs over listTitle's size; listThumb holds the same 36 entries, so every index has
            // a pair.
            for (int i = 0; i < listTitle.size(); i++) {
                CategoryItem item = new CategoryItem(listTitle.get(i), listThumb.get(i));
                categories.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses one of eight GIF arrays at random, builds a full URL and a GIF thumbnail URL for
     * each entry, and appends exactly 21 links to the caller's lists. The chosen array is followed
     * by the caller's current links, so a category with fewer than 21 GIFs is topped up from links
     * already present: 15 GIFs plus 42 earlier links yield the 15 GIFs and the first 6 earlier
     * links. If the combined total is under 21, an IndexOutOfBoundsException reaches the caller.
     */
    public final void addRandomGifs(List<String> listLink, List<String> listThumb) {
        int n = new Random().nextInt(8);
        ArrayList<String> tempLinks = new ArrayList<>();
        ArrayList<String> tempThumbs = new ArrayList<>();

        // Cases 0 to 7 match the range of nextInt(8), so every draw fills tempLinks from some
        // array.
        switch (n) {
            case 0:
                for (int i = 0; i < WallpaperUrls.animalGifs.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.animalGifs[i]));
                    tempThumbs.add(WallpaperUrls.toGifThumb(WallpaperUrls.animalGifs[i]));
                }
                break;
            case 1:
                for (int i = 0; i < WallpaperUrls.loveGifs.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.loveGifs[i]));
                    tempThumbs.add(WallpaperUrls.toGifThumb(WallpaperUrls.loveGifs[i]));
                }
                break;
            case 2:
                for (int i = 0; i < WallpaperUrls.natureGifs.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.natureGifs[i]));
                    tempThumbs.add(WallpaperUrls.toGifThumb(WallpaperUrls.natureGifs[i]));
                }
                break;
            case 3:
                for (int i = 0; i < WallpaperUrls.peopleGifs.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.peopleGifs[i]));
                    tempThumbs.add(WallpaperUrls.toGifThumb(WallpaperUrls.peopleGifs[i]));
                }
                break;
            case 4:
                for (int i = 0; i < WallpaperUrls.spaceGifs.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.spaceGifs[i]));
                    tempThumbs.add(WallpaperUrls.toGifThumb(WallpaperUrls.spaceGifs[i]));
                }
                break;
            case 5:
                for (int i = 0; i < WallpaperUrls.specialGifs.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.specialGifs[i]));
                    tempThumbs.add(WallpaperUrls.toGifThumb(WallpaperUrls.specialGifs[i]));
                }
                break;
            case 6:
                for (int i = 0; i < WallpaperUrls.sportGifs.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.sportGifs[i]));
                    tempThumbs.add(WallpaperUrls.toGifThumb(WallpaperUrls.sportGifs[i]));
                }
                break;
            case 7:
                for (int i = 0; i < WallpaperUrls.otherGifs.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.otherGifs[i]));
                    tempThumbs.add(WallpaperUrls.toGifThumb(WallpaperUrls.otherGifs[i]));
                }
                break;
        }

        // The caller's entries are placed after the GIFs, so they serve only as padding; the loop
        // below reads from this combined copy while appending to the original lists.
        tempLinks.addAll(listLink);
        tempThumbs.addAll(listThumb);

        // Runs exactly 21 times whatever the category size, which gives loadWallpapers its fixed
        // share of 21 entries per type.
        for (int i = 0; i < 21; i++) {
            listLink.add(tempLinks.get(i));
            listThumb.add(tempThumbs.get(i));
        }
    }

    /**
     * Appends every entry of one of 36 photo arrays chosen at random, then cuts the lists down to
     * their first 21 entries. loadWallpapers passes empty lists, so those 21 all come from the
     * chosen category. Exceptions are caught here: if the category has fewer than 21 entries, the
     * copy loop stops at the shortage and the lists keep just that category's entries.
     */
    public final void addRandomImages(List<String> listLink, List<String> listThumb) {
        try {
            Random rand = new Random();
            // The range 0 to 35 matches the 36 cases, one per photo array, in the order that
            // loadCategories also uses.
            int n = rand.nextInt(36);

            switch (n) {
                case 0:
                    for (int i = 0; i < WallpaperUrls.photo4k.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photo4k[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo4k[i]));
                    }
                    break;
                case 1:
                    for (int i = 0; i < WallpaperUrls.photoOcean.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoOcean[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoOcean[i]));
                    }
                    break;
                case 2:
                    for (int i = 0; i < WallpaperUrls.photoBabies.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoBabies[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBabies[i]));
                    }
                    break;
                case 3:
                    for (int i = 0; i < WallpaperUrls.photoVehicles.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoVehicles[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoVehicles[i]));
                    }
                    break;
                case 4:
                    for (int i = 0; i < WallpaperUrls.photoTourism.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoTourism[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTourism[i]));
                    }
                    break;
                case 5:
                    for (int i = 0; i < WallpaperUrls.photoAmoled.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAmoled[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAmoled[i]));
                    }
                    break;
                case 6:
                    for (int i = 0; i < WallpaperUrls.photoAnime.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAnime[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnime[i]));
                    }
                    break;
                case 7:
                    for (int i = 0; i < WallpaperUrls.photoMen.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMen[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMen[i]));
                    }
                    break;
                case 8:
                    for (int i = 0; i < WallpaperUrls.photoKawai.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoKawai[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoKawai[i]));
                    }
                    break;
                case 9:
                    for (int i = 0; i < WallpaperUrls.photoNature.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoNature[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNature[i]));
                    }
                    break;
                case 10:
                    for (int i = 0; i < WallpaperUrls.photoMaterial.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMaterial[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMaterial[i]));
                    }
                    break;
                case 11:
                    for (int i = 0; i < WallpaperUrls.photoSpace.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoSpace[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSpace[i]));
                    }
                    break;
                case 12:
                    for (int i = 0; i < WallpaperUrls.photoArchitecture.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoArchitecture[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArchitecture[i]));
                    }
                    break;
                case 13:
                    for (int i = 0; i < WallpaperUrls.photo3d.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photo3d[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo3d[i]));
                    }
                    break;
                case 14:
                    for (int i = 0; i < WallpaperUrls.photoArt.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoArt[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArt[i]));
                    }
                    break;
                case 15:
                    for (int i = 0; i < WallpaperUrls.photoMultiColor.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMultiColor[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMultiColor[i]));
                    }
                    break;
                case 16:
                    for (int i = 0; i < WallpaperUrls.photoAnimal.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAnimal[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnimal[i]));
                    }
                    break;
                case 17:
                    for (int i = 0; i < WallpaperUrls.photoCandle.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoCandle[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCandle[i]));
                    }
                    break;
                case 18:
                    for (int i = 0; i < WallpaperUrls.photoTexture.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoTexture[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTexture[i]));
                    }
                    break;
                case 19:
                    for (int i = 0; i < WallpaperUrls.photoAbstract.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAbstract[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAbstract[i]));
                    }
                    break;
                case 20:
                    for (int i = 0; i < WallpaperUrls.photoQuotes.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoQuotes[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoQuotes[i]));
                    }
                    break;
                case 21:
                    for (int i = 0; i < WallpaperUrls.photoGame.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoGame[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGame[i]));
                    }
                    break;
                case 22:
                    for (int i = 0; i < WallpaperUrls.photoMinimal.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMinimal[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMinimal[i]));
                    }
                    break;
                case 23:
                    for (int i = 0; i < WallpaperUrls.photoBokeh.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoBokeh[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBokeh[i]));
                    }
                    break;
                case 24:
                    for (int i = 0; i < WallpaperUrls.photoNeon.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoNeon[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNeon[i]));
                    }
                    break;
                case 25:
                    for (int i = 0; i < WallpaperUrls.photoStock.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoStock[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoStock[i]));
                    }
                    break;
                case 26:
                    for (int i = 0; i < WallpaperUrls.photoAircraft.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAircraft[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAircraft[i]));
                    }
                    break;
                case 27:
                    for (int i = 0; i < WallpaperUrls.photoReflections.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoReflections[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoReflections[i]));
                    }
                    break;
                case 28:
                    for (int i = 0; i < WallpaperUrls.photoMask.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMask[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMask[i]));
                    }
                    break;
                case 29:
                    for (int i = 0; i < WallpaperUrls.photoCartoon.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoCartoon[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCartoon[i]));
                    }
                    break;
                case 30:
                    for (int i = 0; i < WallpaperUrls.photoMacro.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMacro[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMacro[i]));
                    }
                    break;
                case 31:
                    for (int i = 0; i < WallpaperUrls.photoFood.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoFood[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFood[i]));
                    }
                    break;
                case 32:
                    for (int i = 0; i < WallpaperUrls.photoFlower.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoFlower[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFlower[i]));
                    }
                    break;
                case 33:
                    for (int i = 0; i < WallpaperUrls.photoGirl.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoGirl[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGirl[i]));
                    }
                    break;
                case 34:
                    for (int i = 0; i < WallpaperUrls.photoLove.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoLove[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoLove[i]));
                    }
                    break;
                case 35:
                    for (int i = 0; i < WallpaperUrls.photoSports.length; i++) {
                        listLink.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoSports[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSports[i]));
                    }
                    break;
            }

            // The lists are copied before clearing; clearing first would leave nothing to copy
            // back.
            ArrayList<String> tempLinks = new ArrayList<>();
            ArrayList<String> tempThumbs = new ArrayList<>();

            tempLinks.addAll(listLink);
            tempThumbs.addAll(listThumb);

            listLink.clear();
            listThumb.clear();

            // Keeps entries 0 to 20 of the combined content; anything the caller had beyond them
            // is dropped.
            for (int i = 0; i < 21; i++) {
                listLink.add(tempLinks.get(i));
                listThumb.add(tempThumbs.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the sizes of four fixed arrays; the URL lists built here have the same lengths as the
     * arrays. setupViews calls this last, after it has assigned the four labels. The arrays are
     * the ones that openOnlineCategory targets with indices 35, 11 and 9 for photos and 3 for
     * video.
     */
    public final void updateCounts() {
        ArrayList<String> listPhoto = new ArrayList<>();
        ArrayList<String> listSpace = new ArrayList<>();
        ArrayList<String> listNature = new ArrayList<>();
        ArrayList<String> listVideo = new ArrayList<>();

        for (int i = 0; i < WallpaperUrls.photoSports.length; i++) {
            listPhoto.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoSports[i]));
        }
        for (int i = 0; i < WallpaperUrls.photoSpace.length; i++) {
            listSpace.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoSpace[i]));
        }
        for (int j = 0; j < WallpaperUrls.photoNature.length; j++) {
            listNature.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoNature[j]));
        }
        for (int k = 0; k < WallpaperUrls.seaVideos.length; k++) {
            listVideo.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.seaVideos[k]));
        }

        // Concatenating with "" turns the int into text; passing a bare int to setText would be
        // read as a string resource id.
        countText1.setText("" + listPhoto.size());
        countText2.setText("" + listSpace.size());
        countText3.setText("" + listNature.size());
        countText4.setText("" + listVideo.size());
    }

    /**
     * Follows the same pattern as addRandomGifs, with seven video arrays and video thumbnails. The
     * chosen category comes first, it is padded from existing entries when it has fewer than 21,
     * and exactly 21 links are appended. In loadWallpapers it runs after addRandomImages, so any
     * padding comes from the 21 image links.
     */
    public final void addRandomVideos(List<String> listLink, List<String> listThumb) {
        int n = new Random().nextInt(7);
        ArrayList<String> tempLinks = new ArrayList<>();
        ArrayList<String> tempThumbs = new ArrayList<>();
        switch (n) {
            case 0:
                for (int i = 0; i < WallpaperUrls.animalVideos.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.animalVideos[i]));
                    tempThumbs.add(WallpaperUrls.toVideoThumb(WallpaperUrls.animalVideos[i]));
                }
                break;
            case 1:
                for (int i = 0; i < WallpaperUrls.natureVideos.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.natureVideos[i]));
                    tempThumbs.add(WallpaperUrls.toVideoThumb(WallpaperUrls.natureVideos[i]));
                }
                break;
            case 2:
                for (int i = 0; i < WallpaperUrls.peopleVideos.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.peopleVideos[i]));
                    tempThumbs.add(WallpaperUrls.toVideoThumb(WallpaperUrls.peopleVideos[i]));
                }
                break;
            case 3:
                for (int i = 0; i < WallpaperUrls.seaVideos.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.seaVideos[i]));
                    tempThumbs.add(WallpaperUrls.toVideoThumb(WallpaperUrls.seaVideos[i]));
                }
                break;
            case 4:
                for (int i = 0; i < WallpaperUrls.spaceVideos.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.spaceVideos[i]));
                    tempThumbs.add(WallpaperUrls.toVideoThumb(WallpaperUrls.spaceVideos[i]));
                }
                break;
            case 5:
                for (int i = 0; i < WallpaperUrls.specialVideos.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.specialVideos[i]));
                    tempThumbs.add(WallpaperUrls.toVideoThumb(WallpaperUrls.specialVideos[i]));
                }
                break;
            case 6:
                for (int i = 0; i < WallpaperUrls.vehicleVideos.length; i++) {
                    tempLinks.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.vehicleVideos[i]));
                    tempThumbs.add(WallpaperUrls.toVideoThumb(WallpaperUrls.vehicleVideos[i]));
                }
                break;
        }

        tempLinks.addAll(listLink);
        tempThumbs.addAll(listThumb);

        for (int i = 0; i < 21; i++) {
            listLink.add(tempLinks.get(i));
            listThumb.add(tempThumbs.get(i));
        }
    }
    /**
     * Routes the four shortcut views registered in setupViews to openOnlineCategory. The first
     * three also store IS_CHOOSE_AUTO_WALLPAPER_RANDOM as true through AdPolicy before opening;
     * the fourth does not. Clicks on any other view id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.e_:
                AdPolicy.setBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", true);
                openOnlineCategory(1);
                break;

            case R.id.ea:
                AdPolicy.setBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", true);
                openOnlineCategory(2);
                break;

            case R.id.eb:
                AdPolicy.setBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", true);
                openOnlineCategory(3);
                break;

            case R.id.ec:
                openOnlineCategory(4);
                break;
        }
    }


    /**
     * Inflates the layout and wires it at once; setupViews also reloads the data, so each new view
     * gets a fresh random selection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.by, container, false);
        setupViews(view);
        return view;
    }

    /**
     * Stops banner auto-scroll while the fragment is paused; bannerPager is assigned in
     * setupViews, which runs from onCreateView.
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerPager.pauseAutoScroll();
    }

    /**
     * Restarts the auto-scroll that onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        bannerPager.resumeAutoScroll();
    }

    /**
     * Loads the wallpaper and category lists first, so the adapters built below start with data.
     * It then binds the click targets, the count labels, both horizontal lists and the looping
     * banner with its indicator, and finally fills in the counts.
     */
    public final void setupViews(View view) {
        loadWallpapers();
        loadCategories();

        view.findViewById(R.id.e_).setOnClickListener(this);
        view.findViewById(R.id.ea).setOnClickListener(this);
        view.findViewById(R.id.eb).setOnClickListener(this);
        view.findViewById(R.id.ec).setOnClickListener(this);

        // These must be assigned before the updateCounts call at the end of this method.
        countText1 = view.findViewById(R.id.xn);
        countText2 = view.findViewById(R.id.xo);
        countText3 = view.findViewById(R.id.xp);
        countText4 = view.findViewById(R.id.xq);

        recyclerView = view.findViewById(R.id.rs);
        RecyclerView categoryRecyclerView = view.findViewById(R.id.ro);

        // Each RecyclerView needs its own LayoutManager, because one manager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);

        // Passing this as the listener routes thumbnail taps to onMediaClick and category taps to
        // onChoiceSelected.
        thumbAdapter = new MediaAdapter(getActivity(), wallpaperItems, this);
        WallpaperChoiceAdapter categoryAdapter = new WallpaperChoiceAdapter(categories, getActivity(), this);

        recyclerView.setAdapter(thumbAdapter);
        categoryRecyclerView.setAdapter(categoryAdapter);

        thumbAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();

        bannerPager = view.findViewById(R.id.yp);
        pageIndicator = view.findViewById(R.id.kh);
        bannerAdapter = new PreviewPagerAdapter(getContext(), buildSliderIndices(), true);
        bannerPager.setAdapter(bannerAdapter);

        // The count is read after setAdapter, once the pager holds its items.
        pageIndicator.setCount(bannerPager.getIndicatorCount());
        // Keeps the dot indicator in step with the looping pager: a page change selects a dot, and
        // scroll progress moves the highlight between dots.
        bannerPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                pageIndicator.setSelection(newIndicatorPosition);
            }

            @Override
            public void onIndicatorProgress(int newIndicatorPosition, float progressToNext) {
                pageIndicator.setProgress(newIndicatorPosition, progressToNext);
            }
        });
        updateCounts();
    }

    /**
     * Shows RewardDialog and, when it reports a result, starts a rewarded interstitial for true or
     * a rewarded ad for false. Both receive rewardListener and adCallback, which later open the
     * item stored by openWallpaper, so callers must set mediaType, selectedItem and position
     * first.
     */
    public final void showRemoveAdsDialog() {
        RewardDialog dialog = new RewardDialog(getActivity());
        dialog.setListener(new RewardDialog.RewardCallback() {
            @Override
            public void onResult(boolean result) {
                Log.d("TAG", "showDialogRemoveAds: " + mediaType.name());
                if (result) {
                    RewardAdManager.getInstance().showRewardedInterstitial(getActivity(), rewardListener, adCallback);
                } else {
                    RewardAdManager.getInstance().showRewardedAd(getActivity(), rewardListener, adCallback);
                }
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    /**
     * Starts the detail activity for one media type, passing the whole per-type list built in
     * onMediaClick and the item's index in it. The incoming position is the adapter index in
     * wallpaperItems; it is replaced by the index of the last entry whose link equals the item's,
     * and kept when no entry matches. Any mimeType other than the three handled values throws
     * IllegalStateException before an activity starts.
     */
    public final void openDetail(ItemAutoChanger item, String mimeType, int position) {
        Intent intent = null;

        switch (mimeType) {
            case ".gif":
                // Example: if the tapped GIF is the third GIF among the shown items, position
                // becomes 2, whatever its place in the mixed strip.
                for (int i = 0; i < gifItems.size(); i++) {
                    if (gifItems.get(i).getLink().equals(item.getLink())) {
                        position = i;
                    }
                }
                intent = new Intent(getContext(), DetailGifActivity.class);
                intent.putExtra("LIST_GIF", gifItems);
                intent.putExtra("LINK_GIF", item.getLink());
                intent.putExtra("POSITION_GIF", position);
                break;

            case ".jpg":
                for (int i = 0; i < imageItems.size(); i++) {
                    if (imageItems.get(i).getLink().equals(item.getLink())) {
                        position = i;
                    }
                }
                intent = new Intent(getContext(), DetailImageActivity.class);
                intent.putExtra("LIST_IMAGE", imageItems);
                // The image branch sends only the list and the position, without the link extra
                // that the other two branches send.
                intent.putExtra("position_image", position);

                break;

            case ".mp4":
                for (int i = 0; i < videoItems.size(); i++) {
                    if (videoItems.get(i).getLink().equals(item.getLink())) {
                        position = i;
                    }
                }
                intent = new Intent(getContext(), DetailVideoActivity.class);
                intent.putExtra("LIST_VIDEO", videoItems);
                intent.putExtra("LINK_VIDEO", item.getLink());
                intent.putExtra("POSITION_VIDEO", position);
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + mimeType);
        }

        // intent is non-null here, because every handled case assigns it and the default throws.
        startActivity(intent);
    }

    /**
     * Launches the shortcuts. Cases 1 to 3 open the image list with fixed indices 35, 11 and 9,
     * which are the positions of photoSports, photoSpace and photoNature in the order used by
     * loadCategories and addRandomImages. Case 4 opens the video list with index 3, the position
     * of seaVideos in addRandomVideos. Any other n does nothing.
     */
    public final void openOnlineCategory(int n) {
        switch (n) {
            case 1:
                // Switch cases share one scope, so intent, declared here, is assigned rather than
                // redeclared in the later cases.
                Intent intent = new Intent(getActivity(), ListImageOnlineActivity.class);
                intent.putExtra("INDEX_CATEGORY", 35);
                intent.putExtra("TITLE_CATEGORY", getString(R.string.as));
                startActivity(intent);
                break;

            case 2:
                intent = new Intent(getActivity(), ListImageOnlineActivity.class);
                intent.putExtra("INDEX_CATEGORY", 11);
                intent.putExtra("TITLE_CATEGORY", getString(R.string.aq));
                startActivity(intent);
                break;

            case 3:
                intent = new Intent(getActivity(), ListImageOnlineActivity.class);
                intent.putExtra("INDEX_CATEGORY", 9);
                intent.putExtra("TITLE_CATEGORY", getString(R.string.am));
                startActivity(intent);
                break;

            case 4:
                intent = new Intent(getActivity(), ListVideoOnlineActivity.class);
                // The video list activity takes differently named extras from the image list.
                intent.putExtra("INDEX_CATEGORY_VIDEO", 3);
                intent.putExtra("INDEX_CATEGORY_TITLE", getString(R.string.ap));
                startActivity(intent);
                break;
        }
    }

    /**
     * n must be a valid index into categories; an out-of-range value throws before the activity
     * starts. The title sent is the localized one loaded by loadCategories.
     */
    public final void openCategory(int n) {
        Intent intent = new Intent(getActivity(), ListImageOnlineActivity.class);
        intent.putExtra("INDEX_CATEGORY", n);
        intent.putExtra("TITLE_CATEGORY", categories.get(n).getTitle());
        startActivity(intent);
    }

    /**
     * Stores the tapped item and position for a later deferred open, then decides by link
     * extension and an index whether to open directly or offer a rewarded ad. Images take their
     * index from the file name; videos and GIFs take it from their position in the source array
     * chosen by the folder in the link. Any exception is printed, and nothing opens.
     */
    public final void openWallpaper(ItemAutoChanger item, int position) {
        try {
            // Both values are stored before branching, because showPendingWallpaper reads these
            // fields after the ad, not the arguments.
            this.position = position;
            selectedItem = item;
            // Items at an even index from 9 on are locked behind a rewarded ad unless ads are removed.
            if (item.getLink().contains(".jpg") || item.getLink().contains(".png")) {
                String number = "";
                if (item.getLink().contains(".jpg")) {
                    // Takes the text between the last slash and the first ".jpg"; a link ending in
                    // "/12.jpg" gives "12".
                    number = item.getLink().substring(item.getLink().lastIndexOf("/") + 1, item.getLink().indexOf(".jpg"));
                } else if (item.getLink().contains(".png")) {
                    number = item.getLink().substring(item.getLink().lastIndexOf("/") + 1, item.getLink().indexOf(".png"));
                }

                // parseInt throws NumberFormatException for a non-numeric name; the outer catch
                // swallows it, so such an image opens neither directly nor through the dialog.
                int index = Integer.parseInt(number);

                // Example: index 12 with ads not removed shows the dialog, while 11 (odd) and 8
                // (below 9) open at once.
                if (index >= 9 && !AdPolicy.isRemoveAd() && index % 2 == 0) {
                    mediaType = MediaType.TIMAGE;

                    showRemoveAdsDialog();
                } else {
                    // Both .jpg and .png links take the ".jpg" path, since openDetail has no
                    // ".png" case and imageItems holds both kinds.
                    openDetail(item, ".jpg", position);
                }
            } else if (item.getLink().contains(".mp4")) {

                // index starts at 0, so a link in none of the listed folders opens without the
                // dialog.
                int index = 0;
                if (item.getLink().contains("/VideoX/Animal")) {
                    // indexOf compares with equals and returns -1 when nothing matches; -1 fails
                    // the index >= 9 test below, so an unmatched video opens directly.
                    index = Arrays.asList(WallpaperUrls.animalVideos).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/VideoX/Nature")) {
                    index = Arrays.asList(WallpaperUrls.natureVideos).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/VideoX/People")) {
                    index = Arrays.asList(WallpaperUrls.peopleVideos).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/VideoX/Sea")) {
                    index = Arrays.asList(WallpaperUrls.seaVideos).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/VideoX/Space")) {
                    index = Arrays.asList(WallpaperUrls.spaceVideos).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/VideoX/Special")) {
                    index = Arrays.asList(WallpaperUrls.specialVideos).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/VideoX/Vehicle")) {
                    index = Arrays.asList(WallpaperUrls.vehicleVideos).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                }

                Log.i(FRAGMENT_TAG, "startWallPaperListAct:video index = " + index);
                Log.i(FRAGMENT_TAG, "startWallPaperListAct:video item = " + item.getLink());

                // Same gate as for images, but TVIDEO is stored, so the deferred open uses ".mp4".
                if (index >= 9 && index % 2 == 0 && !AdPolicy.isRemoveAd()) {
                    mediaType = MediaType.TVIDEO;

                    showRemoveAdsDialog();
                } else {
                    // selectedItem was set to item above, so this passes the same object as the
                    // image and GIF branches do.
                    openDetail(selectedItem, ".mp4", position);
                }

            } else if (item.getLink().contains(".gif")) {
                // The folder substrings are tested in order, and the first match decides which of
                // the eight GIF arrays is searched.
                int index = 0;
                if (item.getLink().contains("/GifX/Animal")) {
                    index = Arrays.asList(WallpaperUrls.animalGifs).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/GifX/Love")) {
                    index = Arrays.asList(WallpaperUrls.loveGifs).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/GifX/Nature")) {
                    index = Arrays.asList(WallpaperUrls.natureGifs).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/GifX/People")) {
                    index = Arrays.asList(WallpaperUrls.peopleGifs).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/GifX/Space")) {
                    index = Arrays.asList(WallpaperUrls.spaceGifs).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/GifX/Special")) {
                    index = Arrays.asList(WallpaperUrls.specialGifs).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/GifX/Sport")) {
                    index = Arrays.asList(WallpaperUrls.sportGifs).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                } else if (item.getLink().contains("/GifX/Other")) {
                    index = Arrays.asList(WallpaperUrls.otherGifs).indexOf(item.getLink().substring(item.getLink().lastIndexOf("//") + 1));
                }

                Log.i(FRAGMENT_TAG, "startWallPaperListAct: index = " + index);
                Log.i(FRAGMENT_TAG, "startWallPaperListAct: item = " + item.getLink());

                // TGIF is stored so that the ad callback opens the GIF detail screen.
                if (index >= 9 && index % 2 == 0 && !AdPolicy.isRemoveAd()) {
                    mediaType = MediaType.TGIF;

                    showRemoveAdsDialog();
                } else {
                    openDetail(item, ".gif", position);
                }
            }
        } catch (Exception e) {
            // Failures from parsing or from openDetail end here, leaving the stored selectedItem
            // and position in place.
            e.printStackTrace();
        }
    }
}

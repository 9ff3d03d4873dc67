/*
 * Hosts each of the main screen's tab fragments in a bare AppCompatActivity. The tests check item
 * counts, labels, what a tap on an item launches, and how each tab reloads after a broadcast or a
 * filter click. show adds a fragment with commitNow and drains the looper; tap and touch act on
 * one item and drain it again. started then pops the next queued launch, so each check reads the
 * launch caused by the step just before it. Files written to storage and rows put into
 * TestMediaStore feed the downloads, GIF and gallery tabs, and each test clears its folder or
 * lists first.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.obravia.libwallpaper.activitys.Detail4dActivity;
import com.obravia.libwallpaper.activitys.DetailGifActivity;
import com.obravia.libwallpaper.activitys.DetailImageActivity;
import com.obravia.libwallpaper.activitys.DetailVideoActivity;
import com.obravia.libwallpaper.activitys.ListGifOnlineActivity;
import com.obravia.libwallpaper.activitys.ListImageOnlineActivity;
import com.obravia.libwallpaper.activitys.ListVideoOnlineActivity;
import com.obravia.libwallpaper.activitys.OpenGalleryActivity;
import com.obravia.libwallpaper.broadcast.BroadcastReceiverFavorite;
import com.obravia.libwallpaper.broadcast.BroadcastReceiverUpdateVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.FavoriteItem;
import app.model.ItemAutoChanger;
import app.ui.fragment.FavoriteFragment;
import app.ui.fragment.GalleryFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.LocalMediaFragment;
import app.ui.fragment.OnlineCategoryFragment;
import app.ui.fragment.OnlineCategoryFragment2;
import app.ui.fragment.OnlineGlitterFragment;
import app.ui.fragment.OnlineImageFragment;
import app.ui.fragment.Wallpaper4dFragment;
import app.url.WallpaperUrls;
import app.util.FavoriteDatabase;
import app.wallpaper.util.AdPolicy;

/** The main screen's tabs, each hosted as MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * One plain activity per test, rebuilt in setUp. Every fragment added by show goes into its
     * content view.
     */
    AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        ContentServer.pointApp();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    View show(Fragment tab) {
        // commitNow attaches the fragment's view at once. The idle afterwards runs whatever the
        // fragment posted while being created, so lists are filled before they are counted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab.getView();
    }

    Intent started() {
        // Pops the next queued launch from the host, or returns null. A second call after one tap
        // therefore checks that nothing more was started.
        return shadowOf(host).getNextStartedActivity();
    }

    void tap(View tab, int listId, int position) {
        // Clicks the item view of the holder at position, then drains the looper so the resulting
        // launch or dialog is in place before it is checked.
        TestUtil.holderAt(tab.findViewById(listId), position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's items rather than laid-out children, so items off screen are included.
     */
    static int count(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The app's rule for the lock of a home item: its file number, or its index in its category, is even and at least 9. */
    static boolean locked(ItemAutoChanger item) {
        String link = item.getLink();
        // Example: a link ending in "/4KPhoto/nature/12.jpg" gives name "12.jpg" and number 12,
        // which is even and at least 9, so it is locked. Numbers 8 and 9 would not be locked.
        String name = link.substring(link.lastIndexOf('/') + 1);
        int number = link.contains("/4KPhoto/") ? Integer.parseInt(name.substring(0, name.indexOf('.')))
                : indexInCategory(link.substring(link.lastIndexOf("//") + 1));
        return number >= 9 && number % 2 == 0;
    }

    static int indexInCategory(String path) {
        // Searches the seven video arrays and then the eight GIF arrays in this order, returning
        // the index in the first array that holds path exactly. Once a match is found, later
        // arrays are not consulted.
        for (String[] category : new String[][]{WallpaperUrls.animalVideos, WallpaperUrls.natureVideos, WallpaperUrls.peopleVideos, WallpaperUrls.seaVideos,
                WallpaperUrls.spaceVideos, WallpaperUrls.specialVideos, WallpaperUrls.vehicleVideos, WallpaperUrls.animalGifs, WallpaperUrls.loveGifs,
                WallpaperUrls.natureGifs, WallpaperUrls.peopleGifs, WallpaperUrls.spaceGifs, WallpaperUrls.specialGifs, WallpaperUrls.sportGifs, WallpaperUrls.otherGifs}) {
            int index = Arrays.asList(category).indexOf(path);
            if (index >= 0)
                return index;
        }
        return -1;
    }

    @Test
    public void homeShowsTheStripCategoriesBannerAndShortcuts() {
        HomeFragment home = HomeFragment.getInstance();
        View view = show(home);
        assertEquals(31, count(view, R.id.rs));
        assertEquals(36, count(view, R.id.ro));
        assertEquals(4, ((LoopingViewPager) view.findViewById(R.id.yp)).getIndicatorCount());
        // Each counter shows, as text, the length of its WallpaperUrls photo or video array.
        assertEquals(String.valueOf(WallpaperUrls.photoSports.length), text(view, R.id.xn));
        assertEquals(String.valueOf(WallpaperUrls.photoSpace.length), text(view, R.id.xo));
        assertEquals(String.valueOf(WallpaperUrls.photoNature.length), text(view, R.id.xp));
        assertEquals(String.valueOf(WallpaperUrls.seaVideos.length), text(view, R.id.xq));

        // Each row holds a shortcut id, followed by the INDEX_CATEGORY and TITLE_CATEGORY its
        // click must pass to ListImageOnlineActivity.
        Object[][] shortcuts = {{R.id.e_, 35, "Sport"}, {R.id.ea, 11, "Space"}, {R.id.eb, 9, "Nature"}};
        for (Object[] shortcut : shortcuts) {
            view.findViewById((int) shortcut[0]).performClick();
            Intent list = started();
            assertEquals(ListImageOnlineActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(shortcut[1], list.getIntExtra("INDEX_CATEGORY", -1));
            assertEquals(shortcut[2], list.getStringExtra("TITLE_CATEGORY"));
        }
        view.findViewById(R.id.ec).performClick();
        Intent sea = started();
        assertEquals(ListVideoOnlineActivity.class.getName(), sea.getComponent().getClassName());
        // The video shortcut uses its own extra names, INDEX_CATEGORY_VIDEO and
        // INDEX_CATEGORY_TITLE, on ListVideoOnlineActivity.
        assertEquals(3, sea.getIntExtra("INDEX_CATEGORY_VIDEO", -1));
        assertEquals("Sea", sea.getStringExtra("INDEX_CATEGORY_TITLE"));

        // The flag is cleared first, so the assertion after the tap proves that opening a category
        // sets it back to true.
        AdPolicy.putBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false);
        tap(view, R.id.ro, 5);
        Intent category = started();
        assertEquals(5, category.getIntExtra("INDEX_CATEGORY", -1));
        assertEquals("Amoled", category.getStringExtra("TITLE_CATEGORY"));
        assertTrue(AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false));

        // each kind of wallpaper opens its detail screen at its place in the list of its kind
        for (String kind : new String[]{".jpg", ".gif", ".mp4"}) {
            // For each extension, the loop checks only the first unlocked item of that kind,
            // skipping locked ones, and breaks once it has been checked.
            for (int i = 0; i < home.wallpaperItems.size(); i++) {
                ItemAutoChanger item = home.wallpaperItems.get(i);
                if (!item.getLink().endsWith(kind) || locked(item))
                    continue;
                tap(view, R.id.rs, i);
                Intent detail = started();
                // The list and position extra names differ per kind. The position must index the
                // tapped item's own link in the list sent along with it.
                List<FavoriteItem> list = (List<FavoriteItem>) detail.getSerializableExtra(kind.equals(".jpg") ? "LIST_IMAGE" : kind.equals(".gif") ? "LIST_GIF" : "LIST_VIDEO");
                int position = detail.getIntExtra(kind.equals(".jpg") ? "position_image" : kind.equals(".gif") ? "POSITION_GIF" : "POSITION_VIDEO", -1);
                assertEquals(item.getLink(), list.get(position).getLink());
                for (FavoriteItem other : list)
                    assertTrue(other.getLink().endsWith(kind) || kind.equals(".jpg") && other.getLink().endsWith(".png"));
                break;
            }
        }
        // The first locked item must start nothing and instead add the fragment tagged
        // DialogReward to the host.
        for (int i = 0; i < home.wallpaperItems.size(); i++) {
            if (locked(home.wallpaperItems.get(i))) {
                tap(view, R.id.rs, i);
                assertNull(started());
                assertNotNull(host.getSupportFragmentManager().findFragmentByTag("DialogReward"));
                break;
            }
        }
    }

    @Test
    public void categoryTabsOpenTheirLists() throws Exception {
        View glitter = show(OnlineImageFragment.getInstance());
        assertEquals(36, count(glitter, R.id.ct));
        // Items 8 and 35 come from the kawai and sports photo folders. The click goes to a child
        // view inside the holder, not to the row itself.
        assertTrue(OnlineImageFragment.getInstance().items.get(8).getLinkThumb().contains("/4KPhoto/kawai/"));
        assertTrue(OnlineImageFragment.getInstance().items.get(35).getLinkThumb().contains("/4KPhoto/sports/"));
        TestUtil.holderAt(glitter.findViewById(R.id.ct), 8).itemView.findViewById(R.id.l2).performClick();
        Intent list = started();
        // Launches from OnlineImageFragment carry the GLITTER_WALLPAPER extra set to its own name,
        // while the OnlineGlitterFragment launch below carries none.
        assertEquals("GLITTER_WALLPAPER", list.getStringExtra("GLITTER_WALLPAPER"));
        assertEquals(8, list.getIntExtra("INDEX_CATEGORY", -1));
        assertEquals("Kawaii", list.getStringExtra("TITLE_CATEGORY"));

        View photos = show(OnlineGlitterFragment.getInstance());
        assertEquals(36, count(photos, R.id.cr));
        assertTrue(OnlineGlitterFragment.getInstance().items.get(21).getLinkThumb().contains("/4KPhoto/game/"));
        TestUtil.holderAt(photos.findViewById(R.id.cr), 21).itemView.findViewById(R.id.l2).performClick();
        list = started();
        assertNull(list.getStringExtra("GLITTER_WALLPAPER"));
        assertEquals("Game", list.getStringExtra("TITLE_CATEGORY"));

        View fourD = show(Wallpaper4dFragment.getInstance());
        assertEquals(30, count(fourD, R.id.rl));
        // Position 1 opens the 4D detail screen with that position and the whole 30-item list.
        // Position 10 starts nothing and shows the reward dialog.
        tap(fourD, R.id.rl, 1);
        Intent detail = started();
        assertEquals(Detail4dActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position_image", -1));
        assertEquals(30, ((List<?>) detail.getSerializableExtra("data_image")).size());
        tap(fourD, R.id.rl, 10);
        assertNull(started());
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("DialogReward"));

        View videos = show(OnlineCategoryFragment2.getInstance());
        // Position 3 of the seven video categories is Sea, and position 1 of the eight GIF
        // categories is Love, each opening its own list activity.
        assertEquals(7, count(videos, R.id.na));
        tap(videos, R.id.na, 3);
        list = started();
        assertEquals(ListVideoOnlineActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Sea", list.getStringExtra("INDEX_CATEGORY_TITLE"));

        View gifs = show(OnlineCategoryFragment.getInstance());
        assertEquals(8, count(gifs, R.id.rp));
        tap(gifs, R.id.rp, 1);
        list = started();
        assertEquals(ListGifOnlineActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("INDEX_CATEGORY_GIF", -1));
        assertEquals("Love", list.getStringExtra("TITLE_CATEGORY_GIF"));
        // told that the downloads changed, the grid lists the downloaded GIFs and is redrawn with them
        File folder = new File(OnlineCategoryFragment.DATA_DIR);
        // mkdirs runs before listFiles, which returns null for a missing folder. Old files are
        // removed so exactly one GIF is present when the update broadcast arrives.
        folder.mkdirs();
        for (File old : folder.listFiles())
            old.delete();
        new FileOutputStream(new File(folder, "download1.gif")).close();
        host.sendBroadcast(new Intent(BroadcastReceiverUpdateVideo.ACTION_UPDATE_VIDEO));
        RecyclerView grid = gifs.findViewById(R.id.rp);
        // idleUntil keeps draining until the grid shows one child, because the reload after the
        // broadcast does not finish within one idle.
        TestUtil.idleUntil(() -> grid.getChildCount() == 1);
    }

    @Test
    public void favouritesByKindReloadWhenAFavouriteChanges() throws Exception {
        FavoriteDatabase db = new FavoriteDatabase(host);
        // Two image favourites (jpg and png) and one video favourite are stored before the tab
        // loads. Loading is asynchronous, so the test waits until all three have been read.
        for (String path : new String[]{"/4KPhoto/4k/1.jpg", "/4KPhoto/architech/1.png", "/VideoX/Sea/a.mp4"})
            db.addFavorite(new FavoriteItem(WallpaperUrls.toWallpaperUrl(path), ""));
        FavoriteFragment favorites = FavoriteFragment.getInstance();
        View view = show(favorites);
        TestUtil.idleUntil(() -> favorites.favorites.size() == 3);
        // The grid first shows the two image favourites; after the click below it holds a single
        // item.
        assertEquals(2, count(view, R.id.cq));
        view.findViewById(R.id.xy).performClick();
        assertEquals(1, count(view, R.id.cq));

        db.addFavorite(new FavoriteItem(WallpaperUrls.toWallpaperUrl("/GifX/Love/b.gif"), ""));
        // The broadcast's extra names the changed kind, ".gif". The wait requires the tab to
        // switch to media type 2 and reload all four favourites, of which one is a GIF.
        host.sendBroadcast(new Intent(BroadcastReceiverFavorite.ACTION_FAVORITE).putExtra("LIVDSRZULELA", ".gif"));
        TestUtil.idleUntil(() -> favorites.mediaType == 2 && favorites.favorites.size() == 4);
        assertEquals(1, count(view, R.id.cq));
        tap(view, R.id.cq, 0);
        Intent detail = started();
        assertEquals(DetailGifActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(WallpaperUrls.toWallpaperUrl("/GifX/Love/b.gif"), detail.getStringExtra("LINK_GIF"));

        // After this click the image grid's second entry opens DetailImageActivity at position 1.
        view.findViewById(R.id.xx).performClick();
        tap(view, R.id.cq, 1);
        detail = started();
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position_image", -1));
    }

    @Test
    public void downloadsByKind() throws Exception {
        // The tab reads the Wallpapers folder under the app's data directory. It is emptied and
        // then given two images, one video and one GIF, all written as empty files.
        File folder = new File(Environment.getDataDirectory(), "data/com.moro.live.wallpapers3d/Wallpapers");
        folder.mkdirs();
        for (File old : folder.listFiles())
            old.delete();
        for (String name : new String[]{"1.jpg", "2.png", "a.mp4", "b.gif"})
            new FileOutputStream(new File(folder, name)).close();
        View view = show(LocalMediaFragment.getInstance());
        assertEquals(View.VISIBLE, view.findViewById(R.id.md).getVisibility());
        // The tab starts on images, counting the jpg and the png.
        assertEquals(2, count(view, R.id.cp));
        tap(view, R.id.cp, 1);
        Intent detail = started();
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("POSITION_IMAGE", -1));

        view.findViewById(R.id.cd).performClick();
        // After the click the grid holds only the video, which passes its file path in the "link
        // video" extra.
        assertEquals(1, count(view, R.id.cp));
        tap(view, R.id.cp, 0);
        detail = started();
        assertEquals(DetailVideoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(new File(folder, "a.mp4").getPath(), detail.getStringExtra("link video"));

        // c.gif is written before the click that reloads, so the grid holds two GIFs and position
        // 1 exists to be tapped.
        new FileOutputStream(new File(folder, "c.gif")).close();
        view.findViewById(R.id.cb).performClick();
        tap(view, R.id.cp, 1);
        detail = started();
        assertEquals(DetailGifActivity.class.getName(), detail.getComponent().getClassName());
        // the GIF screen favourites the GIF it shows
        assertEquals(detail.getStringExtra("LINK_GIF"), ((List<FavoriteItem>) detail.getSerializableExtra("LIST_GIF")).get(detail.getIntExtra("POSITION_GIF", 0)).getLink());
    }

    static String picture(File folder, String name) throws Exception {
        // Writes a real 4x4 JPEG so the file can be decoded wherever it is shown, and returns its
        // path for the media store rows.
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Taps a list item as a finger does: the gallery listens to touches, not clicks. */
    void touch(RecyclerView list, int position) {
        View item = TestUtil.holderAt(list, position).itemView;
        // Finds the item's centre in the list's coordinates; a DOWN and an UP 50 ms apart at that
        // point make one tap.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryBucketsOpenTheirPicturesAndVideos() throws Exception {
        File folder = new File(host.getCacheDir(), "gallery");
        folder.mkdirs();
        // The provider's static lists are cleared, filled with bucket name and path pairs, and
        // then the provider is registered again.
        TestMediaStore.images.clear();
        TestMediaStore.videos.clear();
        TestMediaStore.images.add(new String[]{"Camera", picture(folder, "c1.jpg")});
        TestMediaStore.images.add(new String[]{"Camera", picture(folder, "c2.jpg")});
        TestMediaStore.images.add(new String[]{"Screenshots", picture(folder, "s1.jpg")});
        TestMediaStore.videos.add(new String[]{"Movies", picture(folder, "m1.mp4")});
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);

        View view = show(GalleryFragment.getInstance());
        RecyclerView buckets = view.findViewById(R.id.cs);
        // The three pictures fall into two buckets, Camera and Screenshots.
        assertEquals(2, buckets.getAdapter().getItemCount());
        // tabs switched back and forth still open one screen per tap
        view.findViewById(R.id.ck).performClick();
        view.findViewById(R.id.ci).performClick();
        // The Camera bucket's position is read from bucketNames rather than assumed.
        int camera = GalleryFragment.getInstance().bucketNames.indexOf("Camera");
        touch(buckets, camera);
        Intent open = started();
        assertEquals(OpenGalleryActivity.class.getName(), open.getComponent().getClassName());
        // A null second launch shows that one tap opened exactly one screen, even after the tab
        // switches.
        assertNull(started());
        assertEquals("Images", open.getStringExtra("FROM"));
        // The Camera bucket's two paths are handed over through the static bucketImagePaths.
        assertEquals(2, GalleryFragment.bucketImagePaths.size());

        OpenGalleryActivity pictures = Robolectric.buildActivity(OpenGalleryActivity.class, open).setup().get();
        TestUtil.holderAt(pictures.findViewById(R.id.gallery_list), 1).itemView.performClick();
        Intent detail = shadowOf(pictures).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("POSITION_IMAGE", -1));
        // the picture's page shows it, and Set offers that very file
        DetailImageActivity shown = Robolectric.buildActivity(DetailImageActivity.class, detail).setup().get();
        ViewPager pager = shown.findViewById(R.id.r1);
        // Waits until the first page's image holds a decoded bitmap before Set is clicked.
        TestUtil.idleUntil(() -> ((ImageView) pager.getChildAt(0).findViewById(R.id.k5)).getDrawable() instanceof BitmapDrawable);
        shown.findViewById(R.id.kd).performClick();
        Intent setAs = DetailScreensTest.chosen(shown);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertTrue(setAs.getData().getPath().endsWith(GalleryFragment.bucketImagePaths.get(1)));

        view.findViewById(R.id.ck).performClick();
        // The video side holds one bucket, Movies, whose only entry opens DetailVideoActivity with
        // its file path.
        assertEquals(1, buckets.getAdapter().getItemCount());
        touch(buckets, 0);
        open = started();
        assertEquals("Videos", open.getStringExtra("FROM"));
        OpenGalleryActivity videos = Robolectric.buildActivity(OpenGalleryActivity.class, open).setup().get();
        TestUtil.holderAt(videos.findViewById(R.id.gallery_list), 0).itemView.performClick();
        detail = shadowOf(videos).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(new File(folder, "m1.mp4").getPath(), detail.getStringExtra("link video"));

        // with no pictures left, the Images tab shows the empty pane and the Videos tab the buckets again
        TestMediaStore.images.clear();
        view.findViewById(R.id.ci).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.m_).getVisibility());
        view.findViewById(R.id.ck).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.m_).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.mf).getVisibility());
    }
}

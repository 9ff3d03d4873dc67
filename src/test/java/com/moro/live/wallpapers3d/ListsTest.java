/*
 * Opens each online category list through an intent and checks what it shows and what a tap does.
 * open builds the intent from an index key and a title key, which differ per list, and title reads
 * a header's text. tap clicks a row's holder and idles the main looper so that posted dialogs and
 * activity starts happen before the asserts. setUp sets IS_CHOOSE_AUTO_WALLPAPER_RANDOM to true,
 * under which a tap on an image opens its detail. manualPickIsSavedAcrossRestarts sets it to
 * false, where a tap toggles the image in a stored selection instead.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libwallpaper.activitys.DetailGifActivity;
import com.obravia.libwallpaper.activitys.DetailImageActivity;
import com.obravia.libwallpaper.activitys.DetailVideoActivity;
import com.obravia.libwallpaper.activitys.ListGifOnlineActivity;
import com.obravia.libwallpaper.activitys.ListImageOnlineActivity;
import com.obravia.libwallpaper.activitys.ListVideoOnlineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import app.ads.RewardAdManager;
import app.model.FavoriteItem;
import app.url.WallpaperUrls;
import app.wallpaper.util.AdPolicy;
import liveWallpaper.myapplication.ActivityApply;

/** The category lists: images (browse, manual pick, glitter), GIFs and videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsTest {
    @Before
    public void setUp() throws Exception {
        ContentServer.pointApp();
        AdPolicy.putBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", true);
    }

    static <T extends Activity> T open(Class<T> list, String indexKey, int index, String titleKey, String title) {
        // Each list reads its category index and title from its own pair of extra keys, which the
        // caller passes in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), list).putExtra(indexKey, index).putExtra(titleKey, title);
        return Robolectric.buildActivity(list, intent).setup().get();
    }

    static String title(Activity list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    static void tap(Activity list, int listId, int position) {
        TestUtil.holderAt(list.findViewById(listId), position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachListShowsItsCategoryWithLockBadges() {
        // Index 35 selects the sports images, so the list holds exactly as many items as
        // WallpaperUrls.photoSports and each link lies under /4KPhoto/sports/.
        ListImageOnlineActivity images = open(ListImageOnlineActivity.class, "INDEX_CATEGORY", 35, "TITLE_CATEGORY", "Sports");
        assertEquals("Sports", title(images, R.id.xz));
        assertEquals(WallpaperUrls.photoSports.length, images.items.size());
        for (FavoriteItem item : images.items)
            assertTrue(item.getLink().contains("/4KPhoto/sports/"));
        // Row 10 shows its lj view, and row 10 is also the row that asks for a reward in the tap
        // test.
        assertEquals(View.VISIBLE, TestUtil.holderAt(images.findViewById(R.id.rq), 10).itemView.findViewById(R.id.lj).getVisibility());

        ListGifOnlineActivity gifs = open(ListGifOnlineActivity.class, "INDEX_CATEGORY_GIF", 6, "TITLE_CATEGORY_GIF", "Sport");
        // The GIF list appends " Gif" to the title it was given, and its thumbnails are PNG files.
        assertEquals("Sport Gif", title(gifs, R.id.y0));
        assertEquals(WallpaperUrls.sportGifs.length, gifs.gifList.size());
        assertTrue(gifs.gifList.get(0).getLinkThumb().endsWith(".png"));

        // folders and arrays run in parallel: video index i is expected to load arrays[i] from the
        // folder folders[i], and the title gets " Video" appended.
        String[] folders = {"Animal", "Nature", "People", "Sea", "Space", "Special", "Vehicle"};
        String[][] arrays = {WallpaperUrls.animalVideos, WallpaperUrls.natureVideos, WallpaperUrls.peopleVideos, WallpaperUrls.seaVideos,
                WallpaperUrls.spaceVideos, WallpaperUrls.specialVideos, WallpaperUrls.vehicleVideos};
        for (int i = 0; i < folders.length; i++) {
            ListVideoOnlineActivity videos = open(ListVideoOnlineActivity.class, "INDEX_CATEGORY_VIDEO", i, "INDEX_CATEGORY_TITLE", folders[i]);
            assertEquals(folders[i] + " Video", title(videos, R.id.y0));
            assertEquals(arrays[i].length, videos.videoList.size());
            for (FavoriteItem item : videos.videoList)
                assertTrue(item.getLink(), item.getLink().contains("/VideoX/" + folders[i] + "/"));
        }
    }

    @Test
    public void aTapOpensTheDetailAndALockedItemAsksForARewardFirst() {
        // Initialised before the taps, since a locked item runs a rewarded ad before its detail
        // opens.
        RewardAdManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Each row holds the opened list, the id of its RecyclerView, the detail class a tap
        // should open and the extra key that carries the position.
        Object[][] screens = {
                {open(ListImageOnlineActivity.class, "INDEX_CATEGORY", 0, "TITLE_CATEGORY", "4K"), R.id.rq, DetailImageActivity.class, "position_image"},
                {open(ListGifOnlineActivity.class, "INDEX_CATEGORY_GIF", 0, "TITLE_CATEGORY_GIF", "Animal"), R.id.rr, DetailGifActivity.class, "POSITION_GIF"},
                {open(ListVideoOnlineActivity.class, "INDEX_CATEGORY_VIDEO", 0, "INDEX_CATEGORY_TITLE", "Animal"), R.id.rr, DetailVideoActivity.class, "POSITION_VIDEO"}};
        for (Object[] screen : screens) {
            AppCompatActivity list = (AppCompatActivity) screen[0];
            // Row 1 opens its detail straight away, passing 1 under that list's position key.
            tap(list, (int) screen[1], 1);
            Intent detail = shadowOf(list).getNextStartedActivity();
            assertEquals(((Class<?>) screen[2]).getName(), detail.getComponent().getClassName());
            assertEquals(1, detail.getIntExtra((String) screen[3], -1));

            tap(list, (int) screen[1], 10);
            // Row 10 starts nothing yet. It shows DialogReward, and only after 4 seconds of looper
            // time does the detail open with position 10.
            assertNull(shadowOf(list).getNextStartedActivity());
            assertNotNull(list.getSupportFragmentManager().findFragmentByTag("DialogReward"));
            // the reward dialog counts down, the rewarded ad runs, then the detail opens
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            detail = shadowOf(list).getNextStartedActivity();
            assertEquals(((Class<?>) screen[2]).getName(), detail.getComponent().getClassName());
            assertEquals(10, detail.getIntExtra((String) screen[3], -1));
        }
    }

    @Test
    public void manualPickIsSavedAcrossRestarts() throws Exception {
        AdPolicy.putBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false);
        ListImageOnlineActivity images = open(ListImageOnlineActivity.class, "INDEX_CATEGORY", 0, "TITLE_CATEGORY", "4K");
        String first = images.items.get(1).getLink();
        String second = images.items.get(2).getLink();
        tap(images, R.id.rq, 1);
        tap(images, R.id.rq, 2);
        // Taps on two different rows leave two links in the selected set.
        assertEquals(2, AdPolicy.getStringSet("PREFS_SET_STRING_LIST_SELECTED").size());
        // The prefs file is read from disk, so waiting until it holds both links shows the
        // selection was written out and not only kept in memory.
        File saved = new File(images.getDataDir(), "shared_prefs/wallpaper_pref.xml");
        TestUtil.idleUntil(() -> read(saved).contains(first) && read(saved).contains(second));

        // A second tap on row 1 removes its link, while the other link stays.
        tap(images, R.id.rq, 1);
        assertFalse(AdPolicy.getStringSet("PREFS_SET_STRING_LIST_SELECTED").contains(first));
        assertTrue(AdPolicy.getStringSet("PREFS_SET_STRING_LIST_SELECTED").contains(second));
    }

    /**
     * Any read failure, such as a file not yet written, gives "", so the wait keeps polling
     * instead of throwing.
     */
    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void aGlitterBackgroundIsApplied() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListImageOnlineActivity.class)
                .putExtra("INDEX_CATEGORY", 0).putExtra("TITLE_CATEGORY", "4K").putExtra("GLITTER_WALLPAPER", "GLITTER_WALLPAPER");
        // The GLITTER_WALLPAPER extra makes the list a glitter picker. Its title gets " glitter
        // background" appended and a tap starts ActivityApply instead of a detail.
        ListImageOnlineActivity glitter = Robolectric.buildActivity(ListImageOnlineActivity.class, intent).setup().get();
        assertEquals("4K glitter background", title(glitter, R.id.xz));
        String url = glitter.items.get(1).getLink();
        tap(glitter, R.id.rq, 1);
        Intent apply = shadowOf(glitter).getNextStartedActivity();
        assertEquals(ActivityApply.class.getName(), apply.getComponent().getClassName());
        // The apply screen receives the full image link under GLITTER_BACKGROUND_PATH.
        assertEquals(url, apply.getStringExtra("GLITTER_BACKGROUND_PATH"));

        ActivityApply screen = Robolectric.buildActivity(ActivityApply.class, apply).setup().get();
        // The apply screen shows the category name without the glitter suffix.
        assertEquals("4K", title(screen, R.id.apply_title));
        // Applying saves into the external GLITTER folder under the link's last segment, then sets
        // the system wallpaper. For example, a link ending in "/4k/2.jpg" is saved as
        // GLITTER/2.jpg.
        screen.findViewById(R.id.apply_button).performClick();
        TestUtil.idleUntil(() -> ShadowToast.showedToast(screen.getString(R.string.wallpaper_applied)));
        assertTrue(new File(screen.getExternalFilesDir(null), "GLITTER/" + url.substring(url.lastIndexOf('/') + 1)).exists());
        assertNotNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}

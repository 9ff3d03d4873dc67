/*
 * Opens the image, GIF and video detail activities with intents carrying a FavoriteItem list and a
 * start position, then presses their download, share, set and favourite buttons. Downloads come
 * from ContentServer and land in WALLPAPERS; each test first deletes its file, so size and
 * existence checks see this run's download only. setUp turns SET_AUTO_WALL_CHANGER on so that each
 * set action can be seen turning it off. The video test goes on to run VideoWallpaperService's
 * engine against ShadowMediaPlayer, both with a readable file and with one that fails.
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
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.obravia.gif.gifwallpaper.SetupActivity;
import com.obravia.libwallpaper.activitys.DetailGifActivity;
import com.obravia.libwallpaper.activitys.DetailImageActivity;
import com.obravia.libwallpaper.activitys.DetailVideoActivity;
import com.obravia.libwallpaper.broadcast.BroadcastReceiverFavorite;
import com.obravia.libwallpaper.service.VideoWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.model.FavoriteItem;
import app.url.WallpaperUrls;
import app.util.FavoriteDatabase;
import app.wallpaper.util.AdPolicy;

/** The image, GIF and video detail screens, with content from stubs/content over loopback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailScreensTest {
    /**
     * The app's private Wallpapers folder under Robolectric's data directory, where downloads are
     * expected to be saved.
     */
    static final File WALLPAPERS = new File(Environment.getDataDirectory(), "data/com.moro.live.wallpapers3d/Wallpapers");

    @Before
    public void setUp() throws Exception {
        ContentServer.pointApp();
        AdPolicy.putBoolean("SET_AUTO_WALL_CHANGER", true);
    }

    /**
     * Builds a one-item list with an empty thumbnail at position 0, and puts the same URL in the
     * "link video" extra as well, so the one helper serves all three screens.
     */
    static Intent detail(Class<? extends Activity> screen, String listKey, String positionKey, String path) {
        String url = WallpaperUrls.toWallpaperUrl(path);
        ArrayList<FavoriteItem> list = new ArrayList<>(List.of(new FavoriteItem(url, "")));
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(listKey, list).putExtra(positionKey, 0).putExtra("link video", url);
    }

    static void deleteDownload(String path) {
        // Keeps only the name after the last slash: "/4KPhoto/4k/3.jpg" deletes WALLPAPERS/3.jpg.
        new File(WALLPAPERS, path.substring(path.lastIndexOf('/') + 1)).delete();
    }

    /** The intent inside the chooser the screen opened last. */
    static Intent chosen(Activity screen) {
        // getNextStartedActivity removes what it returns, so each call sees the next activity the
        // screen opened.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Presses the heart twice: the first press must store the URL and broadcast the file kind, the
     * second must remove it.
     */
    static void assertFavouriteToggles(Activity screen, int heart, String url, String kind) {
        FavoriteDatabase db = new FavoriteDatabase(screen);
        screen.findViewById(heart).performClick();
        assertTrue(db.queryFavorite(url).moveToFirst());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> BroadcastReceiverFavorite.ACTION_FAVORITE.equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals(kind, sent.getStringExtra("LIVDSRZULELA"));
        screen.findViewById(heart).performClick();
        assertFalse(db.queryFavorite(url).moveToFirst());
    }

    @Test
    public void imageDetail() throws Exception {
        ArrayList<FavoriteItem> images = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            images.add(new FavoriteItem(WallpaperUrls.toWallpaperUrl("/4KPhoto/4k/" + i + ".jpg"), WallpaperUrls.toThumbUrl("/4KPhoto/4k/" + i + ".jpg")));
            deleteDownload(i + ".jpg");
        }
        // Three images, opened at index 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailImageActivity.class).putExtra("LIST_IMAGE", images).putExtra("position_image", 1);
        DetailImageActivity screen = Robolectric.buildActivity(DetailImageActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.r1);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // After a swipe to 2 the screen's position follows, so the download that follows saves
        // 3.jpg.
        assertEquals(2, screen.position);

        screen.findViewById(R.id.k6).performClick();
        TestUtil.idleUntil(() -> ShadowToast.showedToast("Download image finish"));
        assertTrue(new File(WALLPAPERS, "3.jpg").length() > 0);
        // Downloading opens nothing, unlike share and set below.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.ke).performClick();
        Intent share = chosen(screen);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The file is shared through a content URI, not a file path.
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        screen.findViewById(R.id.kd).performClick();
        Intent setAs = chosen(screen);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/jpeg", setAs.getType());
        // Setting a wallpaper by hand turns the auto changer off.
        assertFalse(AdPolicy.getBoolean("SET_AUTO_WALL_CHANGER", true));
        assertFavouriteToggles(screen, R.id.k9, images.get(2).getLink(), ".jpg");
    }

    @Test
    public void gifDetail() throws Exception {
        String path = WallpaperUrls.animalGifs[0];
        deleteDownload(path);
        DetailGifActivity screen = Robolectric.buildActivity(DetailGifActivity.class, detail(DetailGifActivity.class, "LIST_GIF", "POSITION_GIF", path)).setup().get();
        ImageView preview = screen.findViewById(R.id.j0);
        // Waits until the preview has decoded into an animated GIF drawable.
        TestUtil.idleUntil(() -> preview.getDrawable() instanceof GifDrawable);

        // Set downloads the GIF, then opens the GIF wallpaper set-up with its link
        screen.findViewById(R.id.tn).performClick();
        TestUtil.idleUntil(() -> ShadowToast.showedToast(screen.getString(R.string.d3)));
        File gif = new File(WALLPAPERS, "Animal_3fjvHrTy35oZ.gif");
        // Equal sizes show the whole served file was saved, not a partial copy.
        assertEquals(new File("stubs/content/photoup/Test/Wallpaper" + path).length(), gif.length());
        assertEquals("100 %", screen.progressText.getText().toString());
        assertFalse(AdPolicy.getBoolean("SET_AUTO_WALL_CHANGER", true));
        Intent setup = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());
        // The set-up screen gets a content URI: the provider authority, "root", then the file's
        // absolute path.
        assertEquals("content://com.moro.live.wallpapers3d.provider/root" + gif.getAbsolutePath(), setup.getStringExtra("LINK_GIF"));
        assertNotNull(Robolectric.buildActivity(SetupActivity.class, setup).setup().get().getSupportActionBar());

        screen.findViewById(R.id.kf).performClick();
        Intent share = chosen(screen);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/gif", share.getType());
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        screen.findViewById(R.id.k7).performClick();
        assertEquals(screen.getString(R.string.or), ShadowToast.getTextOfLatestToast());
        assertFavouriteToggles(screen, R.id.lh, WallpaperUrls.toWallpaperUrl(path), ".gif");
    }

    @Test
    public void aWallpaperTheHostLacksEndsInTheDownloadError() throws Exception {
        // The host answers 404 for this path, which must end in the d2 error toast and leave no
        // file behind.
        DetailGifActivity screen = Robolectric.buildActivity(DetailGifActivity.class, detail(DetailGifActivity.class, "LIST_GIF", "POSITION_GIF", "/GifX/Animal/missing.gif")).setup().get();
        screen.findViewById(R.id.k7).performClick();
        TestUtil.idleUntil(() -> ShadowToast.showedToast(screen.getString(R.string.d2)));
        assertFalse(new File(WALLPAPERS, "missing.gif").exists());
    }

    @Test
    public void videoDetailAndTheVideoWallpaper() throws Exception {
        String path = WallpaperUrls.animalVideos[0];
        deleteDownload(path);
        DetailVideoActivity screen = Robolectric.buildActivity(DetailVideoActivity.class, detail(DetailVideoActivity.class, "LIST_VIDEO", "POSITION_VIDEO", path)).setup().get();
        // The preview streams straight from the URL.
        assertEquals(WallpaperUrls.toWallpaperUrl(path), shadowOf((VideoView) screen.findViewById(R.id.yg)).getVideoPath());

        screen.findViewById(R.id.k8).performClick();
        TestUtil.idleUntil(() -> ShadowToast.showedToast(screen.getString(R.string.d3)));
        File video = new File(WALLPAPERS, "Animal_5dSysfQxKixS.mp4");
        assertEquals(new File("stubs/content/photoup/Test/Wallpaper" + path).length(), video.length());

        screen.findViewById(R.id.kg).performClick();
        Intent share = chosen(screen);
        assertEquals("video/*", share.getType());

        screen.findViewById(R.id.kd).performClick();
        assertFalse(AdPolicy.getBoolean("SET_AUTO_WALL_CHANGER", true));
        // The downloaded path is stored under path_video in the live_wallpaper preferences, and
        // the engine below finds the file there.
        assertEquals(video.getAbsolutePath(), screen.getSharedPreferences("live_wallpaper", Context.MODE_PRIVATE).getString("path_video", null));
        Intent apply = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, apply.getAction());
        assertEquals(new ComponentName(screen, VideoWallpaperService.class), apply.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertFavouriteToggles(screen, R.id.lv, WallpaperUrls.toWallpaperUrl(path), ".mp4");

        // the system runs the service: its engine plays the stored video, looping and muted, and pauses while hidden
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoWallpaperService service = Robolectric.buildService(VideoWallpaperService.class).create().get();
        VideoWallpaperService.VideoEngine engine = (VideoWallpaperService.VideoEngine) service.onCreateEngine();
        // Creating the surface is what starts playback.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        ShadowMediaPlayer player = shadowOf(engine.mediaPlayer);
        assertEquals(DataSource.toDataSource(video.getAbsolutePath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(engine.mediaPlayer.isLooping());
        // Left volume 0 means the video plays muted.
        assertEquals(0f, player.getLeftVolume(), 0);
        // Once hidden, the player must be paused, not stopped or released.
        engine.onVisibilityChanged(false);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());

        // a stored video that cannot be read leaves the engine with no player
        ShadowMediaPlayer.addException(DataSource.toDataSource(video.getAbsolutePath()), new IOException("unreadable"));
        VideoWallpaperService.VideoEngine blank = (VideoWallpaperService.VideoEngine) service.onCreateEngine();
        blank.onSurfaceCreated(blank.getSurfaceHolder());
        assertNull(blank.mediaPlayer);
    }
}

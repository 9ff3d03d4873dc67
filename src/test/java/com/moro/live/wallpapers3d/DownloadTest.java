/*
 * Drives the two downloaders against the content server and checks which folder each one saves
 * into. The download helper wraps WallpaperDownloader. It clears the shared one-slot result and
 * registers a listener that writes either the saved path or "error" into it. It then starts the
 * download and idles until the slot is filled. Each test then checks the returned path against the
 * expected folder and checks that the file is not empty.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.url.WallpaperUrls;
import app.util.ImageDownloader;
import app.wallpaper.util.WallpaperDownloader;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * One-element array so the anonymous listeners can hand the outcome back; null means no
     * callback has fired yet.
     */
    final String[] result = new String[1];
    Activity activity;

    @Before
    public void setUp() throws Exception {
        ContentServer.pointApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    String download(String fileName, String mode, String path) throws Exception {
        // Cleared before each download so a result left by an earlier call cannot end the wait at
        // once.
        result[0] = null;
        WallpaperDownloader downloader = new WallpaperDownloader(activity, fileName, mode);
        downloader.setCallback(new WallpaperDownloader.DownloadListener() {
            public void onDownloadStart() {}
            public void onError(String e) { result[0] = "error"; }
            public void onSuccess(String s) { result[0] = s; }
        });
        downloader.execute(WallpaperUrls.toWallpaperUrl(path));
        // The download finishes off the calling thread, so the test keeps idling until a callback
        // has filled the slot.
        TestUtil.idleUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void wallpaperDownloaderSavesIntoWallpapersOrGlitterFolder() throws Exception {
        // With an empty mode the file lands in Wallpapers under the app's data directory; with
        // "GLITTER" it lands in a GLITTER folder under the external files directory.
        File saved = new File(download("4k_1.jpg", "", "/4KPhoto/4k/1.jpg"));
        assertEquals(new File(Environment.getDataDirectory(), "data/com.moro.live.wallpapers3d/Wallpapers/4k_1.jpg"), saved);
        assertTrue(saved.length() > 0);

        File glitter = new File(download("g.jpg", "GLITTER", "/4KPhoto/4k/2.jpg"));
        assertEquals(new File(activity.getExternalFilesDir(null), "GLITTER/g.jpg"), glitter);
        assertTrue(glitter.length() > 0);
    }

    @Test
    public void missingWallpaperReportsError() throws Exception {
        // A path the server cannot supply makes onError fire, which the helper reports as "error".
        assertEquals("error", download("none.jpg", "", "/4KPhoto/4k/999.jpg"));
    }

    @Test
    public void imageDownloaderSavesIntoAutoWallpapers() throws Exception {
        ImageDownloader downloader = new ImageDownloader(activity, "4k_3.jpg");
        downloader.setListener(new ImageDownloader.Listener() {
            public void onError(String message) { result[0] = "error"; }
            public void onSuccess(String path) { result[0] = path; }
        });
        // ImageDownloader reports the full saved path, which must match the file under
        // AutoWallpapers in the app's data directory.
        downloader.execute(WallpaperUrls.toWallpaperUrl("/4KPhoto/4k/3.jpg"));
        TestUtil.idleUntil(() -> result[0] != null);
        File saved = new File(Environment.getDataDirectory(), "data/com.moro.live.wallpapers3d/AutoWallpapers/4k_3.jpg");
        assertEquals(saved.getPath(), result[0]);
        assertTrue(saved.length() > 0);
    }
}

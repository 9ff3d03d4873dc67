package com.moro.live.wallpapers3d;

import android.graphics.BitmapFactory;

import com.obravia.libappglobal.AppDataProgress;

import app.ads.AppPreferences;
import app.ads.NativeAdManager;
import app.ads.RewardAdManager;
import app.adstyle.RemoteStyleConfig;
import app.livewallpaper.storage.WallpaperPrefs;
import app.ui.fragment.FavoriteFragment;
import app.ui.fragment.GalleryFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.LocalMediaFragment;
import app.ui.fragment.OnlineCategoryFragment;
import app.ui.fragment.OnlineCategoryFragment2;
import app.ui.fragment.OnlineGlitterFragment;
import app.ui.fragment.OnlineImageFragment;
import app.ui.fragment.Wallpaper4dFragment;
import app.ui.fragment.Wallpaper4dFragment2;
import app.util.FileUtils;

import java.io.FileDescriptor;

/**
 * The app's own application class, started as a new process starts it. Robolectric keeps static fields from one
 * test to the next in the same JVM; a device starts each run with none, so the singletons that hold a previous
 * test's context are cleared first.
 */
public class TestApp extends AppDataProgress {
    @Override
    public void onCreate() {
        // This runs before anything else, so no image load can come ahead of it.
        firstNativeCall();
        // These are cleared before super.onCreate(), so the app starts with none of them, as a new
        // process does.
        AppPreferences.instance = null;
        RemoteStyleConfig.instance = null;
        FileUtils.prefs = null;
        WallpaperPrefs.prefs = null;
        RewardAdManager.instance = null;
        RewardAdManager.appContext = null;
        NativeAdManager.adsManager = null;
        super.onCreate();
        // Cleared after super.onCreate(), so no fragment kept by a previous test is left here.
        HomeFragment.instance = null;
        OnlineImageFragment.instance = null;
        OnlineGlitterFragment.instance = null;
        Wallpaper4dFragment.instance = null;
        Wallpaper4dFragment2.instance = null;
        OnlineCategoryFragment2.instance = null;
        OnlineCategoryFragment.instance = null;
        FavoriteFragment.instance = null;
        LocalMediaFragment.instance = null;
        GalleryFragment.instance = null;
    }

    /**
     * Robolectric's native graphics look up their JNI classes once, on the first call; made from a Glide thread
     * on Arm that lookup can fail ("Class not found: java/nio/FloatBuffer") and abort or hang the JVM, so the
     * first call is made here, on the main thread, before any image loads.
     */
    public static void firstNativeCall() {
        // The descriptor refers to no file. Only the native lookup that the call triggers matters,
        // not its result.
        BitmapFactory.decodeFileDescriptor(new FileDescriptor());
    }
}

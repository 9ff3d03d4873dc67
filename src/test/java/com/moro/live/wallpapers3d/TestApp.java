package com.moro.live.wallpapers3d;

import com.obravia.libappglobal.AppDataProgress;

import app.ads.AppPreferences;
import app.ads.NativeAdManager;
import app.ads.RewardAdManager;
import app.adstyle.RemoteStyleConfig;
import app.livewallpaper.storage.WallpaperPrefs;
import app.util.FileUtils;

/**
 * The app's own application class, started as a new process starts it. Robolectric keeps static fields from one
 * test to the next in the same JVM; a device starts each run with none, so the singletons that hold a previous
 * test's context are cleared first.
 */
public class TestApp extends AppDataProgress {
    @Override
    public void onCreate() {
        AppPreferences.instance = null;
        RemoteStyleConfig.instance = null;
        FileUtils.prefs = null;
        WallpaperPrefs.prefs = null;
        RewardAdManager.instance = null;
        RewardAdManager.appContext = null;
        NativeAdManager.adsManager = null;
        super.onCreate();
    }
}

/*
 * Builds the wallpaper folder path on external storage once, when the class first loads.
 */
package app.livewallpaper.storage;

import android.os.Environment;

public class WallpaperPaths {

    public static final String wallpaperDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AZLivewallpaper/";

}

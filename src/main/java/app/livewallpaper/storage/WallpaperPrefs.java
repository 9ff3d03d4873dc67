/*
 * Reads the saved video path from a private shared-preferences file, which is opened on first use
 * and then kept in a static field for later calls.
 */
package app.livewallpaper.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class WallpaperPrefs {
    public static SharedPreferences prefs;

    public static String prefsName = "live_wallpaper";

    public static String getVideoPath(Context context) {
        // Returns "q" when no path has been saved yet.
        return getPrefs(context).getString("path_video", "q");
    }

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs;
    }
}

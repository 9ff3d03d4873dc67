/*
 * Static helpers around one SharedPreferences file, screen metrics and the app's private data
 * directory. The preference getters share one lazily created, cached instance. The wallpaper
 * listing scans a folder under the data directory for names that contain a prefix, and
 * filterImages applies the same substring rule to favorite links.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;

import app.model.FavoriteItem;
import com.obravia.libappglobal.AppDataProgress;

import java.io.File;
import java.util.ArrayList;

public class FileUtils {
    /**
     * Cached after the first call, so later calls reuse it whatever Context they pass.
     */
    public static SharedPreferences prefs;
    public static String prefsName = "live_wallpaper";

    public static SharedPreferences getPrefs(Context context){
        if (prefs == null)
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs;
    }

    public static float getSavedHeight(Context context){
        // Both float getters return 0 when nothing has been saved.
        return getPrefs(context).getFloat("height",0 );
    }

    public static float getScaleHeight(Context context){
        return getPrefs(context).getFloat("scale_height",0 );
    }

    public static String getPath(Context context){
        // Both path getters return the placeholder "q" when nothing has been saved under their
        // key.
        return getPrefs(context).getString("path","q");
    }

    public static String getVideoPath(Context context){
        return getPrefs(context).getString("path_video","q");
    }

    public static String getFolderName(Context context){
        return "/" + context.getPackageName();
    }

    /**
     * Reads the system display metrics and needs no Context.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static ArrayList<String> listWallpapers(String prefix){
        return listWallpapers("/Wallpapers", prefix);
    }

    public static ArrayList<String> listWallpapers(String folder, String prefix){
        // Builds <data dir>/data/<package><folder>, so folder must start with a slash, as
        // "/Wallpapers" does.
        String wallPaperDir = Environment.getDataDirectory().getPath() + "/data/" +
                AppDataProgress.getInstance().getPackageName() + folder;
        File dir = new File(wallPaperDir);
        // list() returns null for a missing or unreadable folder, which leaves the result empty.
        String[] files = dir.list();
        ArrayList<String> result = new ArrayList<>();
        if (files != null){
            for (String f : files){
                // The prefix can match anywhere in the name, so "ab" matches both "ab1.jpg" and
                // "x_ab.png".
                if (f.contains(prefix)){
                    result.add(wallPaperDir + "/" + f);
                }
            }
        }
        return result;
    }

    public static ArrayList<FavoriteItem> filterImages(ArrayList<FavoriteItem> images, String prefix){
        ArrayList<FavoriteItem> result = new ArrayList<>();
        if (images != null){
            for (FavoriteItem item : images){
                if (item.getLink().contains(prefix)){
                    result.add(item);
                }
            }
        }
        return result;
    }


}

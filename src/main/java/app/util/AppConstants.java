/*
 * Holds the absolute path of a fixed app folder at the root of external storage, ending with a
 * slash.
 */
package app.util;

import android.os.Environment;

public class AppConstants {


    public static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AZLivewallpaper/";

}

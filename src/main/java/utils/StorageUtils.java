package utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    // A folder of the app's own files, made if missing
    public static String getPath(String folder, Context context) {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        return dir.getPath();
    }
}

/*
 * Wraps one private SharedPreferences file behind a lazily created process-wide instance, with
 * typed reads that take the caller's default and single-key writes that save in the background.
 * getInstance also starts Firebase before it returns, so the first caller sets up Firebase as
 * well. Later code reaches the same object through getExistingInstance.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

public class AppPreferences {

    public static AppPreferences instance;
    /**
     * RemoteStyleConfig also opens this file directly, so both classes read and write the same
     * stored values.
     */
    public static String prefName = "hdphoto_editor_prf";
    public SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        // Runs on every call, not only the first, because it comes before the instance check.
        FirebaseApp.initializeApp(context);

        if (instance == null) {
            instance = new AppPreferences(context);
        }

        return instance;
    }

    /**
     * Returns null until getInstance has run once, so it is only usable after that first call.
     */
    public static AppPreferences getExistingInstance() {
        return instance;
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        // apply queues the disk write and returns at once, while a read right after still sees the
        // new value in memory.
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}

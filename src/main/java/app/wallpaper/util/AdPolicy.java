/*
 * Static wrapper over the private "wallpaper_pref" SharedPreferences file, storing ad-removal and
 * premium flags, three link strings, the custom duration and generic keyed values. init must run
 * before any other method, because every accessor reads the static prefs field. Writes use apply,
 * so later reads see them at once while the disk write happens in the background.
 */
package app.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class AdPolicy {
    public static SharedPreferences prefs;

    public static void init(Context app) {
        prefs = app.getSharedPreferences("wallpaper_pref", Context.MODE_PRIVATE);
    }

    public static boolean isRemoveAd() {

        // Defaults to false when the key has never been written.
        return prefs.getBoolean(Constants.removeAdKey, false);
    }

    public static void setRemoveAd(boolean removeAd) {
        prefs.edit().putBoolean(Constants.removeAdKey, removeAd).apply();
    }

    public static boolean isPremium() {

        return prefs.getBoolean("KEY_PREMIUM", false);
    }

    public static void setPremium(boolean isPemium) {
        prefs.edit().putBoolean("KEY_PREMIUM", isPemium).apply();
    }

    /**
     * The get/set Is variants only delegate, so both naming styles read and write the same keys.
     */
    public static boolean getIsRemoveAd() {
        return isRemoveAd();
    }

    public static void setIsRemoveAd(boolean removeAd) {
        setRemoveAd(removeAd);
    }

    public static boolean getIsPremium() {
        return isPremium();
    }

    public static void setIsPremium(boolean isPemium) {
        setPremium(isPemium);
    }


    public static String getLink4dBackground() {
        // Returns an empty string when no link has been stored.
        return prefs.getString("PREFS_LINK_4D_BACKGROUND", "");
    }

    public static void setLink4dBackground(String link) {
        prefs.edit().putString("PREFS_LINK_4D_BACKGROUND", link).apply();
    }


    public static String getLink4dLayer1() {
        return prefs.getString("PREFS_LINK_4D_LAYER1", "");
    }

    public static void setLink4dLayer1(String link) {
        prefs.edit().putString("PREFS_LINK_4D_LAYER1", link).apply();
    }

    public static String getLink4dLayer2() {
        return prefs.getString("PREFS_LINK_4D_LAYER2", "");
    }

    public static void setLink4dLayer2(String link) {
        prefs.edit().putString("PREFS_LINK_4D_LAYER2", link).apply();
    }


    public static String getDurationCustom() {
        // The default "0:15" matches the 15-minute minimum that TimePickerFragment enforces.
        // Values are stored as "H:M" without zero padding.
        return prefs.getString("PREFS_DURATION_CUSTOM", "0:15");
    }

    public static void setDurationCustom(String value) {
        prefs.edit().putString("PREFS_DURATION_CUSTOM",value).apply();
    }

    public static Set<String> getStringSet(String key){
        Set<String> stringSet= new HashSet<>();
        // Returns a copy because a set returned by SharedPreferences must not be modified. A
        // missing key yields an empty set.
        return new HashSet<>(prefs.getStringSet(key, stringSet));
    }
    public static void putStringSet(String key,Set<String> stringSet){
        prefs.edit().putStringSet(key, stringSet).apply();
    }
    public static void putBoolean(String key,boolean value){
        prefs.edit().putBoolean(key, value).apply();
    }
    public static void putInt(String key,int value){
        prefs.edit().putInt(key, value).apply();
    }
    /**
     * setBoolean and setInt are aliases for putBoolean and putInt.
     */
    public static void setBoolean(String key,boolean value){
        putBoolean(key, value);
    }
    public static void setInt(String key,int value){
        putInt(key, value);
    }
    public static boolean getBoolean(String key,boolean defaultValue){
        return prefs.getBoolean(key,defaultValue);
    }
    public static int getInt(String key,int defaultValue){
        return prefs.getInt(key,defaultValue);
    }
}

/*
 * Holds the preference key that AdPolicy uses for the remove-ad flag.
 */
package app.wallpaper.util;

public class Constants {

    public static String removeAdKey = "REMOVE_AD";
}

/*
 * Stores the rule list as one JSON string in the private "wallpaper_rules" preferences: save
 * replaces the stored list whole, getRules builds a new list from it with Gson, and removeRules
 * forgets it.
 */
package app.wallpaper.schedule;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

// Keeps the auto changer's rules across restarts, as JSON in the app's preferences
public class WallpaperRuleStore {
    public SharedPreferences prefs;

    public WallpaperRuleStore(Context context) {
        prefs = context.getSharedPreferences("wallpaper_rules", Context.MODE_PRIVATE);
    }

    public void save(List<WallpaperRule> rules) {
        // apply writes to disk in the background but updates memory at once, so a getRules right
        // after already sees these rules.
        prefs.edit().putString("rules", new Gson().toJson(rules)).apply();
    }

    /**
     * Gives null when nothing was saved or after removeRules; a saved empty list comes back empty,
     * not null.
     */
    public List<WallpaperRule> getRules() {
        String json = prefs.getString("rules", null);
        if (json == null)
            return null;
        return new Gson().fromJson(json, new TypeToken<ArrayList<WallpaperRule>>() {}.getType());
    }

    public void removeRules() {
        prefs.edit().remove("rules").apply();
    }
}

package utils;

import app.wallpaper.util.AdPolicy;

public class LockManager {

    // The app's rule: from the tenth item on, every second one is locked for users who are not premium
    public static boolean isUnlocked(String item, int position) {
        return AdPolicy.isPremium() || position < 9 || position % 2 != 0;
    }
}

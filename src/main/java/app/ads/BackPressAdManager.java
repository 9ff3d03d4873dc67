package app.ads;

import android.app.Activity;

// The interstitial offered when the user leaves the app. No ad SDK type stands behind it,
// so it is never ready and back works as usual.
public class BackPressAdManager {
    public static void load(Activity activity) {
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }
}

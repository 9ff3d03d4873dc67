package app.ads;

import android.app.Activity;

// The interstitial shown when a screen opens. No ad SDK type stands behind it (the ad networks here are
// stand-ins with no interstitial), so it loads and shows nothing.
public class ScreenAdManager {
    public static ScreenAdManager instance;

    public static ScreenAdManager getInstance() {
        if (instance == null) {
            instance = new ScreenAdManager();
        }
        return instance;
    }

    public void init(Activity activity) {
    }

    public void loadScreenAd(Activity activity) {
    }

    public void showAd(Activity activity, int flag) {
    }
}

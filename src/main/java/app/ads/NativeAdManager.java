/*
 * Loads a batch of native ads through one shared NativeAdsManager and reports the outcome to a
 * callback the caller passes in. The placement id and an on/off switch come from AppPreferences,
 * so AppPreferences.getInstance must have been called before loadAds. The static adsManager also
 * serves as state: getAdState derives not created, loading or loaded from it. The error listener
 * sets it to null so the next loadAds starts over. After a successful load it is kept, and later
 * calls return it unchanged.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;


public class NativeAdManager {

    public interface NativeAdCallback {
        void onAdLoaded();

        void onAdFailed();
    }

    public static NativeAdsManager adsManager;

    public boolean loading = false;
    public static NativeAdManager instance;

    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    // 0 = not created, 1 = loading, 2 = loaded
    public int getAdState() {
        if (adsManager == null) {
            return 0;
        } else if (adsManager.isLoaded()) {
            return 2;
        } else {
            return 1;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns null after calling onAdFailed when ads are switched off or no id is set. Otherwise
     * it returns the manager, which may still be loading. When a manager already exists, the
     * callback passed in is neither stored nor called, so only the caller that started the load is
     * notified.
     */
    public NativeAdsManager loadAds(final Context context, final NativeAdCallback callback) {
        if (adsManager == null) {
            loading = true;
            String nativeAdId = AppPreferences.getExistingInstance().getString(AdConfig.FB_AD_ID_KEY, AdConfig.DEFAULT_FB_AD_ID);
            // A stored empty id falls back to the default id, and if the default is also empty the
            // check below fails the load.
            if (TextUtils.isEmpty(nativeAdId)) {
                nativeAdId = AdConfig.DEFAULT_FB_AD_ID;
            }
            if (TextUtils.isEmpty(nativeAdId) || !AppPreferences.getExistingInstance().getBoolean(AdConfig.FB_ENABLED_KEY, true)) {
                loading = false;
                if (callback != null) {
                    callback.onAdFailed();
                }
                return null;
            }
            // Requests up to five ads in one batch.
            adsManager = new NativeAdsManager(context, nativeAdId, 5);
            adsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    loading = false;
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }

                @Override
                public void onAdError(AdError adError) {
                    loading = false;
                    // Clearing the manager lets a later loadAds create a fresh one instead of
                    // returning this failed one.
                    adsManager = null;
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                }
            });
            // If loading with all media cached throws, the load is started again with no media
            // caching.
            try {
                adsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
            } catch (Exception e) {
                adsManager.loadAds(NativeAdBase.MediaCacheFlag.NONE);
                e.printStackTrace();
            }
        }
        return adsManager;
    }
}

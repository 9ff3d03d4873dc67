package com.facebook.ads;

import android.content.Context;

// Stand-in for Facebook Audience Network, which is not served here: only the members the app calls.
// Its loads fail at once with no fill, so it never holds an ad.
public class NativeAdsManager {
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        // Fails inside loadAds, where the SDK reports later.
        if (listener != null)
            listener.onAdError(AdError.NO_FILL);
    }

    public boolean isLoaded() {
        return false;
    }

    public NativeAd nextNativeAd() {
        return null;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}

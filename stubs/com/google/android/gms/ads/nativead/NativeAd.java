package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members the app calls.
// The stand-in never fills a native ad, so none is ever made.
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

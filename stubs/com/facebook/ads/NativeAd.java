package com.facebook.ads;

import android.view.View;

import java.util.List;

// Stand-in for Facebook Audience Network, which is not served here: only the members the app calls.
// The stand-in never fills a native ad, so none is ever made.
public abstract class NativeAd extends NativeAdBase {
    public abstract void unregisterView();

    public abstract void destroy();

    public abstract boolean hasCallToAction();

    public abstract String getAdvertiserName();

    public abstract String getAdCallToAction();

    public abstract String getAdBodyText();

    public abstract void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews);
}

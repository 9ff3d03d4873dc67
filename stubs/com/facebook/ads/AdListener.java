package com.facebook.ads;

// Stand-in for Facebook Audience Network, which is not served here: only the members the app calls.
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

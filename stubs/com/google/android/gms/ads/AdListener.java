package com.google.android.gms.ads;

// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members the app calls.
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}

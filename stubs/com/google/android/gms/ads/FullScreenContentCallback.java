package com.google.android.gms.ads;

// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members the app calls.
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

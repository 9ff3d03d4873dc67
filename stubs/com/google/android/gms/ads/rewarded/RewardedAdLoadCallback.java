package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members the app calls.
public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members the app calls.
// It loads at once; shown, it reports shown, reward earned and dismissed, in that order.
public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (callback != null)
            callback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(new RewardItem());
        if (callback != null)
            callback.onAdDismissedFullScreenContent();
    }
}

/*
 * Reacts to the on-screen lifecycle of a loaded rewarded interstitial and updates the shared flags
 * on RewardAdManager. It reaches the manager through the load callback that created it. Showing
 * the ad drops the stored ad so it can't be shown twice. Dismissing it runs the caller's close
 * callback, logs an analytics event and starts loading the next ad.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;


public class InterstitialContentCallback extends FullScreenContentCallback {
    public final RewardedInterstitialLoadCallback loadCallback;

    public InterstitialContentCallback(RewardedInterstitialLoadCallback rewardedInterstitialLoadCallback) {
        this.loadCallback = rewardedInterstitialLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.i("VideoRewardTool", "onAdDismissedFullScreenContent");
        RewardAdManager.adShowing = false;
        loadCallback.manager.rewardedInterstitialAd = null;
        if (loadCallback.manager.callback != null) {
            loadCallback.manager.callback.onClosed();
        }
        FirebaseAnalytics.getInstance(loadCallback.context).logEvent(AdConfig.EVENT_AD_DISMISSED, null);
        // Preloads a replacement so that the next showRewardedInterstitial call finds an ad ready.
        loadCallback.manager.loadRewardedInterstitial(loadCallback.context, AdConfig.REWARDED_INTERSTITIAL_AD_UNIT_ID);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.i("VideoRewardTool", "onAdFailedToShowFullScreenContent");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.i("VideoRewardTool", "onAdShowedFullScreenContent");
        RewardAdManager.adShowing = true;
        // An ad object is single use, so the reference is dropped as soon as the ad is on screen,
        // and isInterstitialLoaded turns false here.
        loadCallback.manager.rewardedInterstitialAd = null;
        RewardAdManager.adShowPending = false;
    }
}

/*
 * Receives the result of one rewarded interstitial load for RewardAdManager. On success it stores
 * the ad together with its content callback, and on failure it clears the slot. It keeps the
 * context given at load time for analytics and for any reload that it or its content callback
 * starts.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;


public class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final RewardAdManager manager;
    public final Context context;

    public RewardedInterstitialLoadCallback(RewardAdManager rewardManager, Context context) {
        this.manager = rewardManager;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("VideoRewardTool", "onAdFailedToLoad");
        manager.rewardedInterstitialAd = null;
        // The static flag allows one automatic retry for the whole process, so once it is set,
        // later failures are only logged.
        if (!RewardAdManager.interstitialRetried) {
            RewardAdManager.interstitialRetried = true;
            manager.loadRewardedInterstitial(context, AdConfig.REWARDED_INTERSTITIAL_AD_UNIT_ID);
        }
        FirebaseAnalytics.getInstance(context).logEvent(AdConfig.EVENT_AD_LOAD_FAILED, null);
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        manager.rewardedInterstitialAd = rewardedInterstitialAd;
        // The content callback keeps this object to reach the manager and the context when the ad
        // is shown or closed.
        manager.rewardedInterstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }
}

/*
 * Receives the result of one rewarded ad load. On success it stores the ad and attaches
 * RewardedContentCallback; on failure it clears the slot, logs an analytics event and retries
 * once.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;


public class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final RewardAdManager manager;
    public final Context context;

    public RewardedLoadCallback(RewardAdManager rewardAdManager, Context context) {
        this.manager = rewardAdManager;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("VideoRewardTool", loadAdError.getMessage());
        // Must be null before the retry, because loadRewardedAd skips the request while an ad is
        // held.
        manager.rewardedAd = null;
        FirebaseAnalytics.getInstance(context).logEvent(AdConfig.EVENT_AD_LOAD_FAILED, null);
        // The flag is static and shared, so only the first failure in the process triggers a retry
        // and repeated failures cannot loop.
        if (!RewardAdManager.rewardedRetried) {
            RewardAdManager.rewardedRetried = true;
            manager.loadRewardedAd(context, AdConfig.REWARDED_AD_UNIT_ID);
        }
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        manager.rewardedAd = rewardedAd;
        RewardAdManager.rewardedLoaded = true;
        manager.rewardedAd.setFullScreenContentCallback(new RewardedContentCallback(this));
        Log.d("VideoRewardTool", "Ad was loaded.");
    }
}

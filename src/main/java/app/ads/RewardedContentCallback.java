/*
 * Handles the on-screen lifecycle of a rewarded ad for RewardAdManager. When the ad shows, it
 * marks an ad as on screen, clears the pending-show flag and drops the manager's single-use ad.
 * When the ad is dismissed, it runs the caller's close callback, logs an analytics event, resets
 * the showing state and requests the next ad.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;


public class RewardedContentCallback extends FullScreenContentCallback {
    public final RewardedLoadCallback loadCallback;

    public RewardedContentCallback(RewardedLoadCallback rewardedLoadCallback) {
        this.loadCallback = rewardedLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        Log.d("VideoRewardTool", "Ad was dismissed.");
        if (loadCallback.manager.callback != null) {
            loadCallback.manager.callback.onClosed();
        }
        FirebaseAnalytics.getInstance(loadCallback.context).logEvent(AdConfig.EVENT_AD_DISMISSED, null);
        RewardAdManager.adShowing = false;
        loadCallback.manager.onShowStateChanged(false);
        // The ad was already set to null when it showed. Clearing it again makes sure the null
        // check in loadRewardedAd lets the new request through.
        loadCallback.manager.rewardedAd = null;
        loadCallback.manager.loadRewardedAd(loadCallback.context, AdConfig.REWARDED_AD_UNIT_ID);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        Log.d("VideoRewardTool", "Ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d("VideoRewardTool", "Ad was shown.");
        RewardAdManager.adShowing = true;
        loadCallback.manager.rewardedAd = null;
        RewardAdManager.adShowPending = false;
        loadCallback.manager.onShowStateChanged(true);
    }
}

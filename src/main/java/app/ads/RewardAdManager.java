/*
 * Holds one rewarded ad and one rewarded interstitial that are ready to show. Each is loaded
 * through Google Mobile Ads with a load callback that writes the result back into this instance.
 * init stores an app context and starts both loads. The show methods play the stored ad if there
 * is one, and otherwise start a new load. The content callbacks run the callback set by the most
 * recent show call when the ad is dismissed, and static flags such as adShowing and adShowPending
 * are shared with those callback classes.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import app.resources.AppStrings;


public class RewardAdManager {

    /**
     * Set only by init, and showRewardedAd checks it to tell whether init has run.
     */
    public static Context appContext;

    /**
     * Null when nothing is ready, because it is cleared on a load failure and as soon as an ad is
     * shown.
     */
    public RewardedInterstitialAd rewardedInterstitialAd;
    public static RewardAdManager instance;
    /**
     * RewardedLoadCallback sets this to true on a successful load, and nothing in these classes
     * sets it back.
     */
    public static boolean rewardedLoaded;
    public static boolean pendingReward;

    // Each ad type retries a failed load only once
    public static boolean rewardedRetried;
    public static boolean interstitialRetried;
    public static boolean adShowPending;
    /**
     * Replaced on each show call, so only the latest caller hears onClosed.
     */
    public AdCallback callback;

    public static boolean adShowing;

    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    public interface AdCallback {
        void onClosed();
    }

    public RewardedAd rewardedAd;

    public boolean isInterstitialLoaded() {
        return rewardedInterstitialAd != null;
    }

    public void init(Context context) {
        appContext = context;
        loadRewardedAd(appContext, AdConfig.REWARDED_AD_UNIT_ID);
        loadRewardedInterstitial(appContext, AdConfig.REWARDED_INTERSTITIAL_AD_UNIT_ID);
    }

    /**
     * Unlike loadRewardedAd, this starts a request even when an ad is already held, and each call
     * creates a new load callback bound to the given context.
     */
    public void loadRewardedInterstitial(Context context, String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialLoadCallback adLoadCallback = new RewardedInterstitialLoadCallback(this, context);
        RewardedInterstitialAd.load(context, adUnitId, adRequest, adLoadCallback);
    }

    public void loadRewardedAd(Context context, String adUnitId) {
        try {
            // Skips the request while an ad is held, so an ad that is ready is not replaced.
            if (rewardedAd == null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedLoadCallback adLoadCallback = new RewardedLoadCallback(this, context);
                RewardedAd.load(context, adUnitId, adRequest, adLoadCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook that RewardedContentCallback calls with true when the ad shows and false when it
     * is dismissed.
     */
    public void onShowStateChanged(boolean isShowing) {
    }

    public void showRewardedInterstitial(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener, AdCallback adCallback) {
        this.callback = adCallback;
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.show(activity, onUserEarnedRewardListener);
        } else {
            // With no ad ready, the user sees nothing now and the stored callback is not called;
            // the request only prepares an ad for a later call.
            loadRewardedInterstitial(activity, AdConfig.REWARDED_INTERSTITIAL_AD_UNIT_ID);
        }
    }

    public void showRewardedAd(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener, AdCallback adCallback) {
        this.callback = adCallback;
        if (rewardedAd != null) {
            rewardedAd.show(activity, onUserEarnedRewardListener);
        } else if (appContext != null) {
            Toast.makeText(activity, AppStrings.dont_have_reward, Toast.LENGTH_SHORT).show();
            loadRewardedAd(activity, AdConfig.REWARDED_AD_UNIT_ID);
        }
    }
}

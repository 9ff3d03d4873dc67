/*
 * Robolectric tests of the ad layer. They cover the rewarded flows of RewardAdManager, ad views
 * hiding when nothing fills, the premium native slot, the FB_ENABLED_KEY switch, and that the
 * remote style is written to the app's preferences. Each test gets a new activity, and events
 * records reward and close callbacks in order.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dalrezo.richads.networking.ads.FlexibleBanner2;
import com.dalrezo.richads.networking.ads.MaterialAdView2;
import com.obravia.libs.ads.houseads.ui.PowerAdsHouseRV;

import app.ads.AdConfig;
import app.ads.NativeAdManager;
import app.ads.RewardAdManager;
import app.adstyle.RemoteStyleConfig;
import app.wallpaper.util.AdPolicy;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    Activity activity;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void rewardedAdsRewardThenClose() {
        RewardAdManager manager = RewardAdManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // After init, the interstitial already reports as loaded.
        assertTrue(manager.isInterstitialLoaded());

        // Each show runs the reward callback before the close callback.
        manager.showRewardedInterstitial(activity, item -> events.add("reward"), () -> events.add("closed"));
        manager.showRewardedAd(activity, item -> events.add("reward"), () -> events.add("closed"));
        // the rewarded ad is still there after the rewarded interstitial was shown
        assertEquals(Arrays.asList("reward", "closed", "reward", "closed"), events);
    }

    @Test
    public void noRewardedAdTellsTheUser() {
        RewardAdManager manager = RewardAdManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // The rewarded ad is cleared by hand to reach the path where none is loaded.
        manager.rewardedAd = null;

        manager.showRewardedAd(activity, item -> events.add("reward"), () -> events.add("closed"));
        // Neither callback runs; a dont_have_reward toast is shown instead.
        assertTrue(events.isEmpty());
        assertEquals(activity.getString(R.string.dont_have_reward), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adSlotsHideWithNoFillAndPremiumSeesItsBanner() {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        // The banner, the native view's root and the house-ads list are all GONE when no ad fills.
        assertEquals(View.GONE, new FlexibleBanner2(activity, attrs).getVisibility());
        assertEquals(View.GONE, new MaterialAdView2(activity, attrs).findViewById(R.id.root_ad_view).getVisibility());
        assertEquals(View.GONE, new PowerAdsHouseRV(activity, attrs).getVisibility());
        // the failed native load leaves none in flight, so the next slot asks again
        assertEquals(0, NativeAdManager.getInstance().getAdState());

        AdPolicy.setPremium(true);
        MaterialAdView2 premium = new MaterialAdView2(activity, attrs);
        // For premium users the native slot holds a single ImageView with the premium drawable,
        // while the banner stays hidden.
        assertEquals(1, premium.getChildCount());
        ImageView image = (ImageView) premium.getChildAt(0);
        assertEquals(R.drawable.bg_native_premium, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, new FlexibleBanner2(activity, attrs).getVisibility());
    }

    @Test
    public void nativeSlotHidesWhenFacebookAdsAreOff() {
        // The switch goes into the hdphoto_editor_prf file. commit writes it synchronously, so the
        // value is there before the slot is built.
        activity.getSharedPreferences("hdphoto_editor_prf", Context.MODE_PRIVATE).edit().putBoolean(AdConfig.FB_ENABLED_KEY, false).commit();
        MaterialAdView2 slot = new MaterialAdView2(activity, Robolectric.buildAttributeSet().build());
        assertEquals(View.GONE, slot.findViewById(R.id.root_ad_view).getVisibility());
    }

    @Test
    public void remoteStyleIsStored() {
        RemoteStyleConfig.getInstance().fetchRemoteConfig();
        // Idling the main looper runs the work the fetch posted, so the key exists before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSharedPreferences("hdphoto_editor_prf", Context.MODE_PRIVATE).contains("app_ad_style"));
    }
}

/*
 * Runs a splash flow: the logo and app name fade in, first-time users must tap start to accept the
 * policy, a storage-permission gate follows, and then a native ad screen appears before the
 * activity finishes. onCreate initializes the ad SDKs, finds the views, starts a shimmer
 * placeholder and picks an ad network from stored preferences. The AdMob and Audience Network
 * loaders hand off to each other through startFallbackAd, and the adFailed and fallbackTriggered
 * flags stop the hand-off once both networks have failed. adReady, set when an ad is bound,
 * decides whether showSplashAd reveals the ad view or calls openMain. Policy agreement is stored
 * as "spl_agree_policy" in the default shared preferences and read by the animation listener and
 * onBackPressed.
 */
package com.dalrezo.richads.networking.basesdk.app;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.drawable.ids.AnimIds;
import app.resources.AppStrings;
import app.resources.DrawableIds;
import app.drawable.ids.LayoutIds;
import app.resources.ViewIds;
import app.ads.AdConfig;
import app.ads.AppPreferences;
import app.ads.NativeAdManager;
import app.ads.RewardAdManager;
import app.ads.ScreenAdManager;
import app.adstyle.RemoteStyleConfig;
import app.wallpaper.util.AdPolicy;
import app.ads.AdSdkSetup;

import java.util.ArrayList;

/**
 * Màn hình chào (splash) với quảng cáo native và xin quyền bộ nhớ.
 */
public class ScreenWellcome extends Activity implements View.OnClickListener {

    // Layout quảng cáo native
    public View adView;
    /**
     * Receives the AdMob NativeAdView that the load callback builds; it stays empty on the
     * Audience Network path.
     */
    public LinearLayout adRootContainer;
    /**
     * Resized to a 16:9 box from screenWidth, both in initAdViews and again when an Audience
     * Network ad is bound.
     */
    public FrameLayout bannerContainer;
    public LinearLayout mediaContainer;
    public LinearLayout iconContainer;
    public LinearLayout adChoiceContainer;
    public TextView adTitle;
    public TextView adBody;
    public Button ctaButton;
    /**
     * The ad content layout. Audience Network registers it directly, while AdMob moves it inside a
     * new NativeAdView.
     */
    public LinearLayout contentAdContainer;
    /**
     * Width in pixels, read in initAdViews. If the metrics lookup throws it stays 0, so the 16:9
     * banner height computes to 0.
     */
    public int screenWidth;

    /**
     * Set to this in onCreate and used as the context by the ad loaders and the Firebase
     * callbacks, so it is null only before onCreate runs.
     */
    public Activity activity;
    public ShimmerFrameLayout shimmerView;
    /**
     * The source that bindNextNativeAd pulls ads from; each loadFacebookNativeAds call replaces
     * it.
     */
    public NativeAdsManager facebookAdsManager;
    /**
     * The Audience Network ad currently bound to the views. It is destroyed before being replaced
     * and again in onDestroy.
     */
    public NativeAd nativeAd;

    // Splash
    public RelativeLayout splashView;
    public View logoView;
    public View appNameView;
    public View policyLayout;
    /**
     * Assigned in initSplashViews; onBackPressed and onClick read it without a null check.
     */
    public SharedPreferences prefs;
    public View permissionView;
    public TextView permissionTitle;
    public TextView permissionMessage;
    public TextView allowButton;
    public TextView denyButton;
    /**
     * Created on the thread that builds the activity. onDestroy clears its queue so the delayed
     * permission check cannot run after the activity is gone.
     */
    public Handler handler = new Handler();
    /**
     * Plays the logo fade and then the app-name fade; its end listener decides between the
     * permission check and the policy prompt.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Set when the AdMob ad is tapped, and consumed in onResume so the user lands on the main flow
     * after returning from the ad.
     */
    public boolean adClicked = false;
    /**
     * Set once either network binds or loads an ad; showSplashAd shows the ad only while this is
     * true, and openMain clears it.
     */
    public boolean adReady = false;
    /**
     * True after a denial where the system will no longer show the dialog. The allow button then
     * opens app settings, and onResume re-checks on return.
     */
    public boolean permissionNeedsSettings = false;
    /**
     * Set when AdMob fails or throws, so startFallbackAd does not try AdMob a second time.
     */
    public boolean adFailed = false;
    /**
     * Set on the first startFallbackAd call, so a later AdMob failure does not go back to Audience
     * Network.
     */
    public boolean fallbackTriggered = false;

    // ========== Native Ad Binding ==========

    public final void bindNextNativeAd(final Context context) {
        try {
            if (nativeAd != null) {
                // Detaches the old ad from the shared containers before destroying it, because
                // populateNativeAd registers the same containers again.
                nativeAd.unregisterView();
                nativeAd.destroy();
            }
            nativeAd = facebookAdsManager.nextNativeAd();
            // Only the second pull is checked for a call to action; the retry loop below checks
            // for null alone.
            if (nativeAd == null || !nativeAd.hasCallToAction()) {
                if (nativeAd != null)
                    nativeAd.destroy();
                nativeAd = facebookAdsManager.nextNativeAd();
            }
            for (int i = 0; nativeAd == null && i < 4; i++) {
                nativeAd = facebookAdsManager.nextNativeAd();
            }
            if (nativeAd == null) {
                startFallbackAd();
                return;
            }
            populateNativeAd(context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Audience Network layout from nativeAd: the AdChoices view, the title, the CTA,
     * the body, an icon MediaView and a main MediaView, and then registers them. Any exception
     * sends control to startFallbackAd.
     */
    public final void populateNativeAd(Context context) {
        try {
            if (nativeAd == null) {
                startFallbackAd();
                return;
            }
            adReady = true;
            // Cleared first so repeated binds do not stack AdChoices or icon views on top of
            // earlier ones.
            iconContainer.removeAllViews();
            adChoiceContainer.removeAllViews();

            // Tạo ra AdOptionsView
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, null);
            adChoiceContainer.addView(adOptionsView, 0);

            // Tạo gadMediaView (đặt vào khung icon) và mediaView (đặt vào khung media)
            MediaView gadMediaView = new MediaView(context);
            MediaView mediaView = new MediaView(context);

            // Cài đặt tiêu đề
            adTitle.setText(nativeAd.getAdvertiserName());

            // Cài đặt cho Cta button
            String ctaBtnText = nativeAd.getAdCallToAction();
            ctaButton.setText(ctaBtnText);
            // The CTA button is always clickable. The body, icon and title are added only when the
            // CTA text is empty, so the ad still has a tap target.
            ArrayList<View> clickables = new ArrayList<View>();
            clickables.add(ctaButton);

            // Nếu không có cta button thì set click cho hình icon và text body của quảng cáo
            if (adBody != null) {
                adBody.setText(nativeAd.getAdBodyText());
                if (TextUtils.isEmpty(ctaBtnText))
                    clickables.add(adBody);
            }

            // Add gadMediaView vào container icon
            RelativeLayout.LayoutParams mediaLParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            iconContainer.addView(gadMediaView, mediaLParams);

            if (TextUtils.isEmpty(ctaBtnText)) {
                clickables.add(iconContainer);
                clickables.add(adTitle);
            }

            // Chiều cao banner theo tỉ lệ 16:9 của chiều ngang màn hình
            int adHeight = screenWidth / 16 * 9;
            // The main media view is added only when the banner container exists; otherwise only
            // the icon media is shown.
            if (bannerContainer != null) {
                bannerContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, adHeight));
                bannerContainer.requestLayout();

                // Cài đặt kích thước container video cho quảng cáo
                mediaContainer.removeAllViews();
                mediaContainer.addView(mediaView, mediaLParams);
            }

            // Register the view:
            nativeAd.registerViewForInteraction(contentAdContainer, mediaView, gadMediaView, clickables);
        }
        catch (Exception e) {
            // Gọi fallback qc khi không hiện thị được fb
            startFallbackAd();
            e.printStackTrace();
        }
    }

    // ========== Init ==========

    public final void initAdViews() {
        // Screen width is read first because the banner height below depends on it.
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displaymetrics);
            screenWidth = displaymetrics.widthPixels;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        adView = findViewById(ViewIds.layout_view_ad);
        adRootContainer = findViewById(ViewIds.layout_ad_root);
        bannerContainer = findViewById(ViewIds.layout_banner_view);
        mediaContainer = findViewById(ViewIds.native_layout_media);
        iconContainer = findViewById(ViewIds.native_layout_icon);
        adTitle = findViewById(ViewIds.native_ad_title);
        adBody = findViewById(ViewIds.native_ad_body);
        ctaButton = findViewById(ViewIds.native_cta);
        adChoiceContainer = findViewById(ViewIds.native_adchoice_view);
        contentAdContainer = findViewById(ViewIds.layout_content_ad);

        // Uses the same 16:9 formula as populateNativeAd, so the shimmer placeholder already takes
        // the final ad height before any ad arrives.
        int bannerHeight = screenWidth / 16 * 9;
        bannerContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, bannerHeight));
        bannerContainer.requestLayout();

        // The shimmer keeps running until showSplashAd calls stopShimmer.
        shimmerView = findViewById(ViewIds.shimmer_view_container);
        shimmerView.startShimmer();
        // Must run after all the ad views are found, because the load callbacks write straight
        // into them.
        loadAdByConfig();
    }

    /**
     * Starts AppsFlyer tracking for the application with the key string and forwards this
     * activity's launch deep-link data.
     */
    public void initAppsFlyer() {
        char[] key = "APPSFLYER_DEV_KEY".toCharArray();

        AppsFlyerLib.getInstance().startTracking(this.getApplication(), String.valueOf(key));
        AppsFlyerLib.getInstance().sendDeepLinkData(ScreenWellcome.this);
    }

    /**
     * Finds the same permission views that initSplashViews already bound, sets their listeners
     * again and hides the panel. onCreate calls it after initSplashViews, so the texts here are
     * the final ones.
     */
    public final void initPermissionViews() {
        permissionTitle = findViewById(ViewIds.tv_per_title);
        permissionMessage = findViewById(ViewIds.tv_per_message);
        allowButton = findViewById(ViewIds.tv_per_allow);
        denyButton = findViewById(ViewIds.tv_per_deny);
        allowButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);

        permissionView = findViewById(ViewIds.view_permission);
        permissionView.setVisibility(View.GONE);
        // The storage permission name is formatted into the rationale title; the message below
        // uses it twice.
        permissionTitle.setText(getString(AppStrings.richads_permission_rationale_allow_title, getString(AppStrings.richads_permission_storage)));
        permissionMessage.setText(getString(AppStrings.richads_permission_rationale_allow_sdcard_msg, getString(AppStrings.richads_permission_storage), getString(AppStrings.richads_permission_storage)));
    }

    /**
     * Loads the preferences, binds the splash, policy and permission views, and then starts the
     * fade-in sequence whose end decides the next step.
     */
    public final void initSplashViews() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        logoView = findViewById(ViewIds.chipads_iv_logo);
        appNameView = findViewById(ViewIds.chipads_iv_app_name);
        splashView = findViewById(ViewIds.chipads_splash_view);
        policyLayout = findViewById(ViewIds.chipads_layout_policy);

        // permissionView is set visibility GONE by default
        permissionView = findViewById(ViewIds.view_permission);
        permissionView.setVisibility(View.GONE);

        try {
            // setPolicyText declares Exception; catching it keeps a string or resource failure
            // from aborting the splash setup.
            setPolicyText(this, findViewById(ViewIds.chipads_text_policy));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(ViewIds.chipads_view_start).setOnClickListener(this);
        findViewById(ViewIds.chipads_btn_skip_ad).setOnClickListener(this);

        permissionTitle = findViewById(ViewIds.tv_per_title);
        permissionMessage = findViewById(ViewIds.tv_per_message);
        allowButton = findViewById(ViewIds.tv_per_allow);
        denyButton = findViewById(ViewIds.tv_per_deny);
        allowButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);
        permissionTitle.setText(getString(AppStrings.richads_permission_rationale_allow_title, getString(AppStrings.richads_permission_storage)));
        permissionMessage.setText(getString(AppStrings.richads_permission_rationale_allow_sdcard_msg, getString(AppStrings.richads_permission_storage), getString(AppStrings.richads_permission_storage)));

        // Each fade lasts 1500 ms, so the app name is fully shown 3000 ms after start.
        animatorSet.playSequentially(createFadeInAnimator(logoView), createFadeInAnimator(appNameView));
        animatorSet.addListener(new NoOpAnimatorListener() {
            public void onAnimationEnd(Animator animation) {
                // A returning user who already agreed waits 2000 more ms (about 5 s from the start
                // of the animation) before the permission check. A first-time user instead sees
                // the policy layout fade in and must tap start.
                boolean agreedPolicy = ScreenWellcome.this.prefs.getBoolean("spl_agree_policy", false);
                if (agreedPolicy) {
                    try {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                ScreenWellcome.this.checkPermissionAndContinue();
                            }
                        }, 2000L);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    AnimatorSet policySequence = new AnimatorSet();
                    // A one-animator sequence, so this simply fades in the policy layout over 1500
                    // ms.
                    policySequence.playSequentially(ScreenWellcome.this.createFadeInAnimator(policyLayout));
                    policySequence.start();
                }
            }
        });
        animatorSet.start();
    }

    // ========== Permission ==========

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 2000 is the request code passed to requestPermissions in onClick.
        if (requestCode == 2000) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults == null || (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                try {
                    showSplashAd();
                    FirebaseAnalytics.getInstance(this).logEvent(AdConfig.EVENT_PERMISSION_GRANTED, null);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // The panel is shown again so the user can retry or quit.
                permissionView.setVisibility(View.VISIBLE);
                try {
                    FirebaseAnalytics.getInstance(this).logEvent(AdConfig.EVENT_PERMISSION_DENIED, null);
                    // After a denial, a rationale result of true means the system dialog can still
                    // be shown. False after a denial means the user chose not to be asked again.
                    boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (shouldShowRequestPermissionRationale) {
                        // Allow will request the permission again through the system dialog.
                        permissionNeedsSettings = false;
                        allowButton.setText(AppStrings.allow);
                        denyButton.setText(AppStrings.deny);
                        permissionMessage.setText(getString(AppStrings.richads_permission_rationale_allow_sdcard_msg, getString(AppStrings.richads_permission_storage), getString(AppStrings.richads_permission_storage)));
                    }
                    else {
                        // Allow will open the app settings instead, and onResume re-checks when
                        // the user comes back.
                        permissionNeedsSettings = true;
                        allowButton.setText(AppStrings.richads_permission_app_settings);
                        denyButton.setText(AppStrings.deny);
                        String message = getString(AppStrings.richads_permission_rationale_allow_sdcard_msg, getString(AppStrings.richads_permission_storage), getString(AppStrings.richads_permission_storage));
                        // The settings hint is appended below the usual rationale, separated by a
                        // blank line.
                        permissionMessage.setText(message + "\n\n" + getString(AppStrings.richads_permission_setting_msg, getString(AppStrings.richads_permission_storage)));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so true is returned. Otherwise the
     * check uses this process's own pid and uid.
     */
    public final boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    // ========== Ads ==========

    public final void loadAdMobNativeAd() {
        // Reads the unit id and the enabled flag. When disabled, it returns without setting
        // adFailed or starting any fallback, so adReady stays false and showSplashAd later goes to
        // openMain.
        String adUnitId = AppPreferences.getExistingInstance().getString(AdConfig.NATIVE_AD_ID_KEY, AdConfig.DEFAULT_NATIVE_AD_ID);
        boolean nativeAdEnabled = AppPreferences.getExistingInstance().getBoolean(AdConfig.NATIVE_AD_ENABLED_KEY, true);
        if (!nativeAdEnabled) return;
        // A stored empty id falls back to the default unit.
        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = AdConfig.DEFAULT_NATIVE_AD_ID;
        }

        try {
            // Khởi tạo loader với ad unit và đăng ký callback
            AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                    .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                        // Gọi sau khi quảng cáo tải xong
                        @Override
                        public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                            // Gariantee Dispose
                            mediaContainer.removeAllViews();
                            iconContainer.removeAllViews();
                            adChoiceContainer.removeAllViews();

                            // The texts go into the layout's own views, and those views are then
                            // handed to the NativeAdView as asset views.
                            adTitle.setText(nativeAd.getHeadline());
                            adBody.setText(nativeAd.getBody());
                            ctaButton.setText(nativeAd.getCallToAction());

                            // This local adView shadows the field of the same name, so the field
                            // (the ad screen that showSplashAd reveals) is not replaced.
                            NativeAdView adView = new NativeAdView(ScreenWellcome.this);
                            adView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
                            com.google.android.gms.ads.nativead.MediaView mediaView = new com.google.android.gms.ads.nativead.MediaView(ScreenWellcome.this);
                            mediaContainer.addView(mediaView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

                            // Hiển thị small icon
                            ImageView iconView = new ImageView(ScreenWellcome.this);
                            // A plain ImageView is used for the icon because AdMob provides it as
                            // a drawable.
                            iconContainer.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
                            com.google.android.gms.ads.nativead.NativeAd.Image icon = nativeAd.getIcon();
                            // The icon box is hidden when the ad has no icon drawable.
                            if(icon != null && icon.getDrawable() != null) {
                                iconView.setImageDrawable(icon.getDrawable());
                                iconContainer.setVisibility(View.VISIBLE);
                            }
                            else
                                iconContainer.setVisibility(View.GONE);

                            // Gán các thành phần vào NativeAdView
                            adView.setHeadlineView(adTitle);
                            adView.setMediaView(mediaView);
                            adView.setCallToActionView(ctaButton);
                            adView.setBodyView(adBody);
                            adView.setIconView(iconView);
                            // Set after all asset views are assigned, so the SDK sees the full
                            // mapping.
                            adView.setNativeAd(nativeAd);

                            // A view can have only one parent, so contentAdContainer is detached
                            // first; addView would throw otherwise.
                            ViewGroup adParent = (ViewGroup) contentAdContainer.getParent();
                            if(adParent != null)
                                adParent.removeView(contentAdContainer);

                            // Thêm contentAdContainer vào adView
                            adView.addView(contentAdContainer);

                            // Thêm adView vào layout_ad_root
                            adRootContainer.addView(adView);
                        }
                    })
                    .withAdListener(new AdListener() {
                        // Khi bị nhấn quảng cáo
                        @Override
                        public void onAdClicked() {
                            // Consumed by openMainIfAdClicked when the activity resumes after the
                            // click.
                            adClicked = true;
                            FirebaseAnalytics.getInstance(ScreenWellcome.this.activity).logEvent(AdConfig.EVENT_NATIVE_CLICKED, null);
                        }

                        // Khi quảng cáo lỗi
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            try {
                                FirebaseAnalytics.getInstance(ScreenWellcome.this.activity).logEvent(AdConfig.EVENT_NATIVE_FAILED, null);
                                // adFailed is set before the check so a later startFallbackAd does
                                // not come back to AdMob.
                                adFailed = true;
                                // Goes to Audience Network only if that network has not already
                                // failed into this one.
                                if (!fallbackTriggered)
                                    loadFacebookNativeAds();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Khi quảng cáo đã được tải
                        @Override
                        public void onAdLoaded() {
                            // This can arrive after onNativeAdLoaded; showSplashAd reads it only
                            // later, after the permission step.
                            adReady = true;
                        }
                    })
                    .build();

            // Bắt đầu tải quảng cáo
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        catch (Exception e) {
            // A failure while building the loader follows the same path as a load failure.
            e.printStackTrace();
            try {
                adFailed = true;
                if (!fallbackTriggered)
                    loadFacebookNativeAds();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * When NativeAdManager reports state 0, it is asked to load with a callback that binds or
     * falls back. Otherwise the manager is reused: bound at once if it is already loaded, replaced
     * by a local one-ad request if it is still loading, and sent to the fallback in any other
     * case.
     */
    public final void loadFacebookNativeAds() {
        if (NativeAdManager.getInstance().getAdState() == 0) {
            facebookAdsManager = NativeAdManager.getInstance().loadAds(activity, new NativeAdManager.NativeAdCallback() {
                @Override
                public void onAdFailed() {
                    startFallbackAd();
                }

                @Override
                public void onAdLoaded() {
                    bindNextNativeAd(activity);
                }
            });
        }
        else {
            // The null callback means no notification comes from NativeAdManager on this path, so
            // its load state is checked directly below.
            facebookAdsManager = NativeAdManager.getInstance().loadAds(activity, null);
            if (facebookAdsManager != null) {
                if (facebookAdsManager.isLoaded())
                    bindNextNativeAd(activity);
                else if (NativeAdManager.getInstance().isLoading() && activity instanceof Activity) {
                    // The placement id and the enabled flag come from stored preferences, like the
                    // AdMob settings.
                    String adPlacementId = AppPreferences.getExistingInstance().getString(AdConfig.FB_AD_ID_KEY, AdConfig.DEFAULT_FB_AD_ID);
                    boolean fbEnabled = AppPreferences.getExistingInstance().getBoolean(AdConfig.FB_ENABLED_KEY, true);

                    if (!fbEnabled) {
                        startFallbackAd();
                        return;
                    }

                    if (TextUtils.isEmpty(adPlacementId))
                        adPlacementId = AdConfig.DEFAULT_FB_AD_ID;

                    // The default id is checked again, since it may itself be empty.
                    if (TextUtils.isEmpty(adPlacementId)) {
                        startFallbackAd();
                        return;
                    }

                    // Requests a single ad, which is enough for one splash slot.
                    facebookAdsManager = new NativeAdsManager(activity, adPlacementId, 1);
                    facebookAdsManager.setListener(new NativeAdsManager.Listener() {
                        @Override
                        public void onAdError(AdError adError) {
                            startFallbackAd();
                        }

                        @Override
                        public void onAdsLoaded() {
                            bindNextNativeAd(activity);
                        }
                    });
                    // MediaCacheFlag.ALL caches media before onAdsLoaded, so the bound MediaViews
                    // can show it right away.
                    facebookAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                }
                else
                    startFallbackAd();
            }
            else
                startFallbackAd();
        }
    }

    // ========== Fallback ==========

    public final void startFallbackAd() {
        // The flag is set first so an AdMob failure triggered from here will not return to
        // Audience Network.
        fallbackTriggered = true;
        if (!adFailed)
            loadAdMobNativeAd();
    }

    /** Open main screen if the user clicked the native ad */
    public final void openMainIfAdClicked() {
        // The flag is cleared first so each click opens the main flow only once.
        if (adClicked) {
            adClicked = false;
            openMain();
        }
    }

    /**
     * Clears adReady, initializes the reward ads with the application context, runs the
     * onMainOpened hook and finishes. The class itself starts no activity here.
     */
    public final void openMain() {
        Log.d("VIDEOSLIDESOWGOLD", "openMain");
        adReady = false;
        RewardAdManager.getInstance().init(activity.getApplicationContext());
        onMainOpened();
        finish();
    }

    /**
     * An empty hook called just before finish in openMain.
     */
    public void onMainOpened() {
        // Sub-classes can override if needed
    }

    // ========== Ad Config ==========

    public final void loadAdByConfig() {
        // Compares the stored int with enum ordinals. Any value other than NO_NET or the two GAD
        // types, including unknown ones, loads Audience Network.
        int adType = AppPreferences.getExistingInstance().getInt(AdConfig.PREF_AD_NETWORK_KEY, AdConfig.DEFAULT_AD_NETWORK);
        if (adType == AdConfig.NetworkType.NO_NET.ordinal()) {// không tải quảng cáo
            // With no network, adReady stays false and showSplashAd goes straight to openMain.
            adReady = false;
        }
        else if (adType == AdConfig.NetworkType.GAD_NET.ordinal() ||
                 adType == AdConfig.NetworkType.GAD_NO_INTERSTITIAL.ordinal()) {// load Ad by GAD
            loadAdMobNativeAd();
        }
        else {
            loadFacebookNativeAds();
        }
    }

    /**
     * Stops the shimmer, then skips ads for premium or remove-ad users. Otherwise it shows the ad
     * screen only if an ad is ready, and calls openMain when none is.
     */
    public final void showSplashAd() {
        stopShimmer();
        if(AdPolicy.isPremium() || AdPolicy.isRemoveAd()) {
            openMain();
            return;
        }
        if (adReady) {
            try {
                // splashView is null only if this runs before initSplashViews.
                if (splashView != null) {
                    splashView.setVisibility(View.GONE);
                }
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }

                // Chuyển đổi màu nền cho Media View
                if (mediaContainer != null) {
                    mediaContainer.setBackgroundColor(Color.WHITE);
                }

                // The shaking CTA and its background are applied only when the ad screen is shown.
                Animation shakingAnimation = AnimationUtils.loadAnimation(this, AnimIds.rich_ad_shake);
                if (ctaButton != null) {
                    ctaButton.startAnimation(shakingAnimation);
                    ctaButton.setBackgroundResource(DrawableIds.material_ex_btn_common);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            openMain();
        }
    }

    /**
     * From API 33 the storage check is skipped. Below that, the permission panel replaces the
     * splash until the user allows or denies.
     */
    public final void checkPermissionAndContinue() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showSplashAd();
        }
        else {
            splashView.setVisibility(View.GONE);
            permissionView.setVisibility(View.VISIBLE);
        }
    }

    // ========== Utilities ==========

    public final void stopShimmer() {
        // Null-safe because the shimmer is found only in initAdViews.
        if (shimmerView != null) {
            shimmerView.stopShimmer();
        }
    }

    /**
     * Fades alpha from 0 to 1 over 1500 ms and makes the view VISIBLE when the animation starts,
     * so views hidden in the layout appear as the fade begins.
     */
    public final ObjectAnimator createFadeInAnimator(final View target) {
        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f);
        fadeInAnim.setDuration(1500L);
        fadeInAnim.addListener(new NoOpAnimatorListener() {
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
            }
        });
        return fadeInAnim;
    }

    /**
     * Release prefixes 1.0, 1.1 and 1.5 map to API levels 1, 2 and 3; anything else compares
     * SDK_INT, e.g. a target of 23 on SDK_INT 30 gives true. An exception leaves the default true.
     */
    public static boolean isSdkAtLeast(int sdkTarget) {
        boolean result = true;
        try {
            String rel = Build.VERSION.RELEASE;
            if (rel.startsWith("1.0")) {
                result = sdkTarget == 1;
            }
            else if (rel.startsWith("1.1")) {
                result = sdkTarget <= 2;
            }
            else if (rel.startsWith("1.5")) {
                result = sdkTarget <= 3;
            }
            else {
                result = Build.VERSION.SDK_INT >= sdkTarget;
            }
        }
        catch (Exception ex) {
        }
        return result;
    }

    /**
     * Empty defaults, so the anonymous listeners in this class override only the callback they
     * need.
     */
    public abstract class NoOpAnimatorListener implements Animator.AnimatorListener {
        public void onAnimationStart(Animator animation) {
        }

        public void onAnimationEnd(Animator animation) {
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationCancel(Animator animation) {
        }
    }

    /**
     * Starts the remote style fetch; onCreate calls it before the ad SDKs are set up.
     */
    public final void initAdSdk() {
        RemoteStyleConfig.getInstance().fetchRemoteConfig();
    }

    /**
     * Builds the consent sentence in the form part1, terms title, connector, privacy title, with
     * clickable spans on both titles. Each span starts at the builder length minus the title
     * length, e.g. "By " (3) + "Terms" (5) gives 8, so the span covers 3 to 8. It does nothing
     * when ctx or the view is null.
     */
    public void setPolicyText(Context ctx, TextView policyTextView) throws Exception {
        if (ctx == null || policyTextView == null) {
            return;
        }
        String part1 = ctx.getResources().getString(AppStrings.consent_policy_first_part).trim();
        String termsTitle = ctx.getResources().getString(AppStrings.consent_term_of_services_title).trim();
        String and = ctx.getResources().getString(AppStrings.consent_policy_second_part);
        String privacyTitle = ctx.getResources().getString(AppStrings.consent_privacy_policy_title).trim();

        SpannableStringBuilder builder = new SpannableStringBuilder(part1 + " ");
        builder.append(termsTitle);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes the bundled asset path to the loadWebPage hook.
                loadWebPage("LOAD_WEB_SERVICE", "file:///android_asset/tos.html");
            }
        }, builder.length() - ctx.getResources().getString(AppStrings.consent_term_of_services_title).length(),
                builder.length(), 0);
        builder.append(" " + and + " ");
        // The connector between the two links is drawn in black.
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), builder.length() - (" " + and + " ").length(), builder.length(), 0);
        builder.append(privacyTitle);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                loadWebPage("LOAD_WEB_SERVICE", "file:///android_asset/pol.html");
            }
        }, builder.length() - ctx.getResources().getString(AppStrings.consent_privacy_policy_title).length(),
                builder.length(), 0);
        // LinkMovementMethod is needed for the ClickableSpans to get taps; the transparent
        // highlight hides the tap flash.
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        policyTextView.setHighlightColor(Color.TRANSPARENT);
        policyTextView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Called first in onCreate; it is final and its body is empty.
     */
    public final void preInit() {
    }

    /**
     * The base version does nothing, so the policy links have no effect unless a subclass
     * overrides this.
     */
    public void loadWebPage(String key, String url) {
        // Sub-classes can override
    }

    // ========== Override ==========

    @Override
    public void onBackPressed() {
        // Back skips to the main flow only when an ad is ready and the policy was accepted;
        // otherwise the default back handling runs.
        if (adReady && prefs.getBoolean("spl_agree_policy", false)) {
            openMain();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Covers the return from app settings: if the permission is now granted, the flow
            // continues to the ad.
            if (permissionNeedsSettings && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showSplashAd();
            }
            // Runs on every resume, including the return from an AdMob ad click.
            openMainIfAdClicked();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops the pending 2000 ms permission check before the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: SDKs first, then setContentView before any findViewById, then the ad
        // views (which start loading), then the splash and permission views, and tracking last.
        super.onCreate(savedInstanceState);
        try {
            this.activity = this;
            preInit();
            initAdSdk();

            // Test mode is turned on for debuggable builds.
            AdSdkSetup.setTestMode((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            AdSdkSetup.init();
            // The Audience Network initialization runs only once per process.
            if (!AudienceNetworkAds.isInitialized(this)) {
                AudienceNetworkAds.initialize(this);
            }

            MobileAds.initialize(this);
            setContentView(LayoutIds.fullsnap);
            initAdViews();
            ScreenAdManager.getInstance().loadScreenAd(this.activity);
            initSplashViews();
            initPermissionViews();
            initAppsFlyer();
        }
        catch (Exception e) {
            e.printStackTrace();
            this.openMain();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Saves the agreement so later launches skip the policy prompt, then continues to the
            // permission check.
            if (v.getId() == ViewIds.chipads_view_start) {
                prefs.edit().putBoolean("spl_agree_policy", true).apply();
                checkPermissionAndContinue();
            }
            else if (v.getId() == ViewIds.tv_per_allow) {
                permissionView.setVisibility(View.GONE);
                // The system dialog is requested only while it can still be shown and the OS is at
                // least API 23.
                if (!permissionNeedsSettings && isSdkAtLeast(Build.VERSION_CODES.M)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2000);
                }
                else if (permissionNeedsSettings){
                    Intent settingsIntent = new Intent();
                    // Opens this app's details page in system settings so the user can grant
                    // storage access there.
                    settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    settingsIntent.addCategory("android.intent.category.DEFAULT");
                    settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                    // The settings screen opens as a separate task that is kept out of history and
                    // recents.
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(settingsIntent);
                }
            }
            else {
                // Deny closes the splash without opening the main flow; skip opens it.
                if (v.getId() == ViewIds.tv_per_deny)
                    this.finish();
                if (v.getId() == ViewIds.chipads_btn_skip_ad)
                    this.openMain();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}

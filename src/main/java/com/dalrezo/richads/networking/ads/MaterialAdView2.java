/*
 * A native ad view that inflates one layout, shows a shimmer placeholder and fills the same title,
 * body, call-to-action, icon and media views from either an AdMob native ad or an Audience Network
 * native ad. During construction, initViews measures the screen, binds the child views and then
 * either shows a static premium image or picks a network from a stored preference. Each network's
 * failure path hands over to the other network through the adMobFailed and fbFailed flags, and
 * once both are set the view is hidden. A successful fill ends in showAd, and the media area
 * height is kept at 9/16 of the screen width.
 */
package com.dalrezo.richads.networking.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.wallpaper.util.AdPolicy;
import app.drawable.ids.AnimIds;
import app.resources.DrawableIds;
import app.drawable.ids.LayoutIds;
import app.resources.ViewIds;
import app.ads.AdConfig;
import app.ads.AppPreferences;
import app.ads.NativeAdManager;

import java.util.ArrayList;

/**
 * The view inflates its own children in every constructor, so an ad request starts as soon as the
 * view is created.
 */
public class MaterialAdView2 extends LinearLayout {

    /**
     * Default 4, overwritten from the "flag" XML attribute; appended to the analytics click event
     * name.
     */
    private int adFlag = 4;
    /**
     * Together with fbFailed this guards the fallback chain: once both flags are true, the next
     * failure hides the view instead of asking the other network again. Neither flag is cleared in
     * this class.
     */
    private boolean adMobFailed = false;
    private boolean fbFailed = false;
    private static final String TAG = "HOME_ADS";
    private RelativeLayout contentLayout;
    private LinearLayout iconContainer;
    private TextView titleText;
    private TextView bodyText;
    private Button ctaButton;
    private LinearLayout adChoiceContainer;
    private LinearLayout mediaContainer;
    private ShimmerFrameLayout shimmerContainer;
    private LinearLayout rootAdView;
    private Context adContext;
    private NativeAd nativeAd;
    /**
     * Width in pixels, used for the 16:9 media height with integer math: 1080 / 16 = 67, then * 9
     * = 603 (not 607.5).
     */
    private int screenWidth;
    private String adUnitId;
    /**
     * Source of Audience Network ads; reassigned on each loadFbAd call.
     */
    private NativeAdsManager nativeAdsManager;

    /**
     * Skips setAttributes, so adFlag keeps its default of 4.
     */
    public MaterialAdView2(Context context) {
        super(context);
        initViews();
    }

    public MaterialAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the flag before initViews starts a load, so click events carry the XML value.
        setAttributes(attrs);
        initViews();
    }

    public MaterialAdView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributes(attrs);
        initViews();
    }

    /**
     * Takes the next ad from nativeAdsManager and renders it, or reports a network failure. If the
     * manager keeps returning null, nextNativeAd is called 6 times (two picks plus four retries)
     * before onFbLoadError.
     */
    private void fetchFbNativeAd(Context context) {
        Log.i(TAG, "FB_getNativeFbAds: ");
        try {

            // The previous ad is detached from contentLayout and released before the same views
            // are bound to a new one.
            if (this.nativeAd != null) {
                this.nativeAd.unregisterView();
                this.nativeAd.destroy();
            }
            NativeAd tmpNativeAd = nativeAdsManager.nextNativeAd();
            this.nativeAd = tmpNativeAd;
            // An ad without a call to action is discarded and one more is taken.
            if (tmpNativeAd == null || !tmpNativeAd.hasCallToAction()) {
                if (tmpNativeAd != null)
                    tmpNativeAd.destroy();
                this.nativeAd = nativeAdsManager.nextNativeAd();
            }
            int count = 0;
            // Up to four extra attempts while the manager still returns null.
            while (nativeAd == null && count < 4) {
                count++;
                nativeAd = nativeAdsManager.nextNativeAd();
            }
            if (nativeAd != null) {
                inflateFbNativeView(context);
            } else {
                onFbLoadError();
            }
        } catch (Exception e) {
            // An exception here is only printed; neither fallback nor hideAd runs, so the shimmer
            // keeps going.
            e.printStackTrace();
        }
    }

    /**
     * The null checks let this run even when initViews failed before binding the views.
     */
    public void hideAd() {
        if (rootAdView != null) {
            rootAdView.setVisibility(View.GONE);
        }
        stopShimmer();
    }

    private void stopShimmer() {
        if (shimmerContainer != null) {
            shimmerContainer.stopShimmer();
        }
    }

    // FB
    private void inflateFbNativeView(Context context) {
        // Binds the current Audience Network ad to the shared views. Any exception inside hands
        // over to AdMob via onFbLoadError.
        try {
            if (nativeAd == null) {
                onFbLoadError();
                return;
            }
            Log.i(TAG, "FB_inflateFBNative2View: ");
            // Clearing first keeps repeated fills from stacking icons and ad-choice views.
            iconContainer.removeAllViews();
            adChoiceContainer.removeAllViews();

            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, null);
            adChoiceContainer.addView(adOptionsView, 0);
            titleText.setText(nativeAd.getAdvertiserName());
            ctaButton.setText(nativeAd.getAdCallToAction());

            // Only the call-to-action button is passed as clickable.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaButton);
            if (bodyText != null) {
                bodyText.setText(nativeAd.getAdBodyText());
            }
            // Fresh MediaViews are created per fill; one layout params object is reused for both.
            MediaView nativeAdIcon = new MediaView(context);
            MediaView nativeAdMedia = new MediaView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            iconContainer.addView(nativeAdIcon, params);
            if (mediaContainer != null) {
                // Reapplies the 16:9 height before the media view is swapped in.
                mediaContainer.setLayoutParams(
                        new RelativeLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, screenWidth / 16 * 9));
                mediaContainer.requestLayout();
                mediaContainer.removeAllViews();
                mediaContainer.addView(nativeAdMedia, params);
            }

            // Must run after the MediaViews are attached, since the SDK renders the icon and media
            // into them.
            nativeAd.registerViewForInteraction(contentLayout, nativeAdMedia, nativeAdIcon, clickableViews);
            showAd();
        } catch (Exception e) {
            onFbLoadError();
            Log.d(TAG, "loi: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void setAttributes(AttributeSet attrs) {
        // Reads the integer "flag" from the app namespace; 4 if absent.
        adFlag = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "flag", 4);
    }

    /**
     * Sets up the view tree and starts exactly one load path, chosen by premium state and the
     * stored network preference.
     */
    private void initViews() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            // Inflates into this view, so the findViewById calls below resolve against that
            // layout.
            LinearLayout.inflate(getContext(), LayoutIds.df_ad_layout_new, this);
            this.iconContainer = findViewById(ViewIds.native_ad_icon);
            this.titleText = findViewById(ViewIds.native_ad_title);
            this.bodyText = findViewById(ViewIds.native_ad_body);
            this.ctaButton = findViewById(ViewIds.native_cta);
            this.adChoiceContainer = findViewById(ViewIds.native_adchoice_view);
            this.contentLayout = findViewById(ViewIds.layout_content_ad);
            this.mediaContainer = findViewById(ViewIds.native_layout_media);
            rootAdView = findViewById(ViewIds.root_ad_view);

            // Media height is 9/16 of the screen width, e.g. 603 px on a 1080 px screen.
            mediaContainer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    screenWidth / 16 * 9));
            mediaContainer.requestLayout();

            shimmerContainer = findViewById(ViewIds.shimmer_view_container);
            // The shimmer runs until showAd or hideAd stops it.
            shimmerContainer.startShimmer();
            adContext = getContext();
            // Falls back to the default native unit when no id has been set.
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = AdConfig.DEFAULT_NATIVE_AD_ID;
            }

            // For premium or ad-free users, every child is removed, including the shimmer and the
            // bound layout, and a static 16:9 image takes its place; no ad request is made.
            if (AdPolicy.isPremium() || AdPolicy.isRemoveAd()) {
                this.shimmerContainer.setVisibility(GONE);
                removeAllViews();
                ImageView nativeImage = new ImageView(getContext());
                nativeImage.setImageResource(DrawableIds.bg_native_premium);
                nativeImage.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        screenWidth / 16 * 9));
                nativeImage.requestLayout();
                addView(nativeImage);
            } else {
                // The preference holds an ordinal of AdConfig.NetworkType. NO_NET hides, both GAD
                // types load AdMob, and any other value, including unknown ones, loads Audience
                // Network.
                int type = AppPreferences.getExistingInstance().getInt(AdConfig.PREF_AD_NETWORK_KEY, AdConfig.DEFAULT_AD_NETWORK);
                if (type == AdConfig.NetworkType.NO_NET.ordinal()) {
                    hideAd();
                } else if (type == AdConfig.NetworkType.GAD_NET.ordinal() || type == AdConfig.NetworkType.GAD_NO_INTERSTITIAL.ordinal()) {
                    loadAdMobAd();
                } else {
                    loadFbAd();
                }
            }
        } catch (Exception e) {
            // Any setup failure collapses the view.
            e.printStackTrace();
            hideAd();
        }
    }

    /**
     * Requests one AdMob native ad with adUnitId; on failure it falls back to Audience Network
     * unless that network already failed.
     */
    private void loadAdMobAd() {
        try {
            Log.i(TAG, "AMloadAdA ");
            AdLoader.Builder builder = new AdLoader.Builder(adContext, adUnitId);
            AdLoader adLoader = builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd ad) {
                    mediaContainer.removeAllViews();
                    iconContainer.removeAllViews();
                    adChoiceContainer.removeAllViews();
                    // Emptying rootAdView detaches whatever it held before the new NativeAdView is
                    // added.
                    rootAdView.removeAllViews();
                    titleText.setText(ad.getHeadline());
                    bodyText.setText(ad.getBody());
                    ctaButton.setText(ad.getCallToAction());
                    // NativeAdView wraps contentLayout so the SDK can track impressions and clicks
                    // on the registered child views.
                    NativeAdView adView = new NativeAdView(adContext);
                    adView.setLayoutParams(new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    com.google.android.gms.ads.nativead.MediaView mediaView = new com.google.android.gms.ads.nativead.MediaView(adContext);
                    mediaContainer.addView(mediaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                    ImageView nativeImage = new ImageView(adContext);
                    iconContainer.addView(nativeImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    com.google.android.gms.ads.nativead.NativeAd.Image icon = ad.getIcon();
                    // The icon container is hidden when the ad has no drawable icon.
                    if (icon != null && icon.getDrawable() != null) {
                        nativeImage.setImageDrawable(icon.getDrawable());
                        iconContainer.setVisibility(VISIBLE);
                    } else {
                        iconContainer.setVisibility(GONE);
                    }

                    // The existing title, body and button are registered as the ad's asset views
                    // instead of new ones.
                    adView.setHeadlineView(titleText);
                    adView.setMediaView(mediaView);
                    adView.setCallToActionView(ctaButton);
                    adView.setBodyView(bodyText);
                    adView.setIconView(nativeImage);
                    adView.setNativeAd(ad);
                    // contentLayout must leave its current parent first; adding a view that
                    // already has a parent throws IllegalStateException.
                    ViewGroup parentLayout = (ViewGroup) contentLayout.getParent();
                    if (parentLayout != null) {
                        parentLayout.removeView(contentLayout);
                    }
                    adView.addView(contentLayout);
                    // The tree becomes rootAdView, then adView, then contentLayout.
                    rootAdView.addView(adView);
                    showAd();
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Event name is the prefix followed by adFlag, e.g. prefix + "4" for the
                    // default flag.
                    FirebaseAnalytics.getInstance(getContext()).logEvent(AdConfig.EVENT_AD_CLICK_PREFIX + adFlag, null);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    try {
                        Log.i(TAG, "AMa LoadAdError " + loadAdError);
                        // Set before the check so that a later Audience Network failure hides the
                        // view instead of calling back here.
                        adMobFailed = true;
                        if (!fbFailed) {
                            loadFbAd();
                        } else {
                            hideAd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            // Covers synchronous failures while building or starting the request, with the same
            // fallback as onAdFailedToLoad.
            e.printStackTrace();
            try {
                adMobFailed = true;
                if (!fbFailed) {
                    loadFbAd();
                } else {
                    hideAd();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Gets an Audience Network manager from NativeAdManager. Any path that cannot produce or await
     * ads ends in onFbLoadError.
     */
    private void loadFbAd() {
        Log.i(TAG, "FB_loadAdB: ");
        // State 0 starts a fresh shared load, which needs an Activity; its callback either renders
        // or reports failure.
        if (NativeAdManager.getInstance().getAdState() == 0) {
            if (getContext() instanceof Activity) {
                final Activity activity = (Activity) getContext();
                nativeAdsManager = NativeAdManager.getInstance().loadAds(activity, new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdFailed() {
                        onFbLoadError();
                    }

                    @Override
                    public void onAdLoaded() {
                        fetchFbNativeAd(activity);
                    }
                });
            } else {
                onFbLoadError();
            }
        } else {
            // Any other state reuses the shared manager: render at once if loaded, otherwise start
            // a separate request if it is still loading.
            nativeAdsManager = NativeAdManager.getInstance().loadAds(getContext(), null);
            if (nativeAdsManager != null) {
                if (nativeAdsManager.isLoaded()) {
                    fetchFbNativeAd(getContext());
                } else if (NativeAdManager.getInstance().isLoading() && getContext() instanceof Activity) {
                    final Activity activity = (Activity) getContext();
                    // An empty stored id falls back to the default id.
                    String fbAdUnit = AppPreferences.getExistingInstance().getString(AdConfig.FB_AD_ID_KEY, AdConfig.DEFAULT_FB_AD_ID);
                    if (TextUtils.isEmpty(fbAdUnit)) {
                        fbAdUnit = AdConfig.DEFAULT_FB_AD_ID;
                    }
                    // Only runs when the stored enabled flag is true, defaulting to true when
                    // unset.
                    if (!TextUtils.isEmpty(fbAdUnit) && AppPreferences.getExistingInstance().getBoolean(AdConfig.FB_ENABLED_KEY, Boolean.TRUE)) {
                        // Requests a single ad for this view only.
                        nativeAdsManager = new NativeAdsManager(activity, fbAdUnit, 1);
                        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                            @Override
                            public void onAdError(AdError adError) {
                                onFbLoadError();
                            }

                            @Override
                            public void onAdsLoaded() {
                                fetchFbNativeAd(getContext());
                            }
                        });
                        // MediaCacheFlag.ALL asks the SDK to precache the ad's media before
                        // onAdsLoaded.
                        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                    } else {
                        onFbLoadError();
                    }
                } else {
                    onFbLoadError();
                }
            } else {
                onFbLoadError();
            }
        }
    }

    /**
     * Mirror of the AdMob failure handler: marks Audience Network as failed, then tries AdMob once
     * or hides.
     */
    private void onFbLoadError() {
        Log.i(TAG, "FB_onFbLoadError: ");
        fbFailed = true;
        if (!adMobFailed) {
            loadAdMobAd();
        } else {
            hideAd();
        }
    }

    /**
     * Ends every successful fill: stops the placeholder, reveals the root, gives the media area a
     * white background and shakes the call-to-action button.
     */
    public void showAd() {
        stopShimmer();
        if (rootAdView != null) {
            rootAdView.setVisibility(View.VISIBLE);
        }
        if (mediaContainer != null) {
            mediaContainer.setBackgroundColor(Color.WHITE);
        }
        // The animation is loaded even when ctaButton is null; it is only started on the button.
        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), AnimIds.rich_ad_shake);
        if (ctaButton != null) {
            ctaButton.setBackgroundResource(DrawableIds.material_btn_cta);
            ctaButton.startAnimation(shakeAnimation);
        }
    }
}

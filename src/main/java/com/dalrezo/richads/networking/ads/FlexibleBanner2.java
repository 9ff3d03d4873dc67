/*
 * Shows one ad inside a LinearLayout, moving through a chain of fallbacks: an AdMob adaptive
 * banner, a Facebook native ad drawn into an inflated layout, and a Facebook 90dp banner. On
 * construction it measures the screen. If the user is premium or has removed ads, it hides itself;
 * otherwise it shows a shimmer placeholder and picks the starting network from preferences. The
 * two shared flags admobFailed and fbFailed are set by each failure path and read by the others to
 * choose the next network. Each success path replaces the child views with the loaded ad and calls
 * revealAd.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.drawable.ids.AnimIds;
import app.drawable.ids.LayoutIds;
import app.resources.ViewIds;
import app.ads.AppPreferences;
import app.ads.NativeAdManager;
import app.ads.AdConfig;
import app.wallpaper.util.AdPolicy;

import java.util.ArrayList;

public class FlexibleBanner2 extends LinearLayout {

    /**
     * Screen width in dp, passed to the adaptive banner size; set in initLayout before any ad is
     * requested.
     */
    public int adWidthDp;
    public RelativeLayout contentLayout;
    public LinearLayout iconLayout;
    public LinearLayout mediaLayout;
    public Button ctaButton;
    public TextView bodyText;
    public TextView titleText;
    public View nativeAdView;
    public NativeAd nativeAd;
    public NativeAdsManager nativeAdsManager;

    public ShimmerFrameLayout shimmerLayout;
    public AdView admobBanner;
    public com.facebook.ads.AdView fbBanner;
    public LinearLayout adChoiceLayout;
    public boolean adLoaded;
    public String logTag = "FB_AD_VIEW";
    public String adUnitId;
    /**
     * Screen width in raw pixels; only used to size the shimmer placeholder.
     */
    public int widthPixels;
    /**
     * Read from the XML attribute "flag" (default 1) and appended to the AdMob click event name,
     * so that banners placed in different spots log separate events.
     */
    public int flag = 1;
    /**
     * Set when AdMob is disabled or fails to load; the FB error handlers read it to decide whether
     * AdMob is still worth trying.
     */
    public boolean admobFailed = false;
    /**
     * Set by both FB error handlers; the AdMob paths read it to choose between the native ad and
     * the FB banner.
     */
    public boolean fbFailed = false;

    /**
     * Without attributes, flag keeps its default of 1.
     */
    public FlexibleBanner2(Context context) {
        super(context);
        initLayout();
    }

    public FlexibleBanner2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initLayout so that flag is already set when listeners are
        // created.
        setAttributes(attrs);
        initLayout();
    }

    public FlexibleBanner2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttributes(attrs);
        initLayout();
    }

    /**
     * Builds an anchored adaptive size for the current orientation at the full screen width in dp.
     */
    private AdSize getAdSize() {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidthDp);
    }

    /**
     * Example: with 1080 px at density 2.75, adWidthDp is 392 (392.7 truncated by the int cast).
     * Any exception here is swallowed, which leaves the view partly set up.
     */
    public void initLayout() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            widthPixels = displayMetrics.widthPixels;
            adWidthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
            boolean noAds = AdPolicy.isPremium();
            // Premium or remove-ad users get no placeholder and no ad request; the view is hidden
            // straight away.
            if (noAds || AdPolicy.isRemoveAd()) {
                hideBanner();
                return;
            }
            // The placeholder must be added before selectAdNetwork, because each success path
            // calls removeAllViews to drop it.
            addShinyPlaceholder();
            selectAdNetwork();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadAdmobBanner(String adUnitId) {

        // AdMob turned off in preferences counts as an AdMob failure: go to the native ad if FB
        // hasn't failed yet, else to the FB banner.
        if (!AppPreferences.getExistingInstance().getBoolean(AdConfig.PREF_ADMOB_ENABLED,true)) {
            admobFailed = true;
            if (!fbFailed) {
                inflateNativeAdView();
            } else {
                loadFacebookBanner();
            }
            return;
        }

        admobBanner = new AdView(getContext());
        admobBanner.setAdSize(getAdSize());
        admobBanner.setAdUnitId(adUnitId);
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // The event name is the prefix followed by flag, so flag 2 logs the prefix plus
                // "2".
                FirebaseAnalytics.getInstance(getContext()).logEvent(AdConfig.EVENT_AD_CLICK_PREFIX + flag, null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // The flag is marked before branching so that a later FB failure does not send
                // control back to AdMob.
                admobFailed = true;
                if (!fbFailed) {
                    inflateNativeAdView();
                } else {
                    loadFacebookBanner();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    adLoaded = true;
                    if (admobBanner != null) {
                        // Clearing the children removes the shimmer placeholder before the banner
                        // is added.
                        removeAllViews();
                        admobBanner
                                .setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        admobBanner.requestLayout();
                        addView(admobBanner);
                        revealAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The request is sent only if this AdView isn't already loading.
        if (!admobBanner.isLoading()) {
            if (getContext() != null) {
                admobBanner.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Releases the previous native ad, then pulls the next one from nativeAdsManager. If that is
     * null or has no call to action, it pulls once more; after that it retries only while the
     * result is still null. So there are at most six calls, and the second ad is kept even if it
     * lacks a call to action.
     */
    public final void fetchNativeAd(Context context) {
        Log.i(logTag, "FB_getNativeFbAds: ");
        try {
            // The old ad is unregistered and destroyed first so that its click bindings on the
            // shared views are dropped.
            if (nativeAd != null) {
                nativeAd.unregisterView();
                nativeAd.destroy();
            }
            nativeAd = nativeAdsManager.nextNativeAd();

            if (nativeAd == null || !nativeAd.hasCallToAction()) {
                nativeAd = nativeAdsManager.nextNativeAd();
            }
            // retry a few more times until an ad is available
            for (int i = 0; i < 4 && nativeAd == null; i++) {
                nativeAd = nativeAdsManager.nextNativeAd();
            }

            // Running out of ads counts as a native failure and enters the same fallback chain.
            if (nativeAd == null) {
                handleFbNativeError();
            } else {
                renderNativeAd(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the shared NativeAdManager reports state 0, it loads through that manager with a
     * callback, which requires an Activity context. Otherwise it takes the manager without a
     * callback and fetches at once if loaded. If the manager is still loading and the context is
     * an Activity, it builds its own NativeAdsManager. Every other case falls to
     * handleFbNativeError.
     */
    public final void loadNativeAds() {
        if (NativeAdManager.getInstance().getAdState() == 0) {
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                nativeAdsManager =
                        NativeAdManager.getInstance().loadAds(activity, new NativeAdManager.NativeAdCallback() {
                            @Override
                            public void onAdLoaded() {
                                fetchNativeAd(activity);
                            }

                            @Override
                            public void onAdFailed() {
                                handleFbNativeError();
                            }
                        });
            } else {
                handleFbNativeError();
            }
        } else {
            nativeAdsManager = NativeAdManager.getInstance().loadAds(getContext(), null);
            if (nativeAdsManager != null) {
                if (nativeAdsManager.isLoaded()) {
                    fetchNativeAd(getContext());
                } else if (NativeAdManager.getInstance().isLoading() && getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    String nativeAdPlacementId = AppPreferences.getExistingInstance().getString(
                            AdConfig.FB_AD_ID_KEY, AdConfig.DEFAULT_FB_AD_ID);

                    // An empty stored placement falls back to the default ID.
                    if (TextUtils.isEmpty(nativeAdPlacementId)) {
                        nativeAdPlacementId =  AdConfig.DEFAULT_FB_AD_ID;
                    }
                    boolean isEnabled = AppPreferences.getExistingInstance()
                            .getBoolean(AdConfig.FB_ENABLED_KEY, true);
                    // With FB disabled this goes to handleFbLoadError, which tries AdMob or hides
                    // the view, never the FB banner.
                    if (!isEnabled) {
                        handleFbLoadError();
                        return;
                    }

                    // Requests a single ad; MediaCacheFlag.ALL prefetches its media before
                    // onAdsLoaded fires.
                    nativeAdsManager = new NativeAdsManager(activity, nativeAdPlacementId, 1);
                    nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                        @Override
                        public void onAdsLoaded() {
                            fetchNativeAd(getContext());
                        }

                        @Override
                        public void onAdError(AdError adError) {
                            handleFbNativeError();
                        }
                    });
                    nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                } else {
                    handleFbNativeError();
                }
            } else {
                handleFbNativeError();
            }
        }
    }

    /**
     * Stops the shimmer, clears the children and uses GONE, so the view takes no space in its
     * parent.
     */
    public void hideBanner() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        removeAllViews();
        setVisibility(View.GONE);
    }

    /**
     * Requires inflateNativeAdView to have run, since it fills the view fields used here. bodyText
     * and mediaLayout are null-checked because the layout may lack them. A missing iconLayout,
     * adChoiceLayout, titleText or ctaButton throws, which the catch turns into a native failure.
     */
    public final void renderNativeAd(Context context) {
        try {
            if (nativeAd == null) {
                handleFbNativeError();
                return;
            }
            // The containers are cleared before adding so that a re-render does not stack icons or
            // AdChoices views.
            iconLayout.removeAllViews();
            adChoiceLayout.removeAllViews();
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, null);
            adChoiceLayout.addView(adOptionsView, 0);

            titleText.setText(nativeAd.getAdvertiserName());
            ctaButton.setText(nativeAd.getAdCallToAction());
            ArrayList<View> clickableViews = new ArrayList<>();
            // Only the call-to-action button is registered as clickable.
            clickableViews.add(ctaButton);
            if (bodyText != null) {
                bodyText.setText(nativeAd.getAdBodyText());
            }
            MediaView iconView = new MediaView(context);
            MediaView mediaView = new MediaView(context);

            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            iconLayout.addView(iconView, iconParams);
            if (mediaLayout != null) {
                mediaLayout.removeAllViews();
                mediaLayout.addView(mediaView, mediaParams);
            }

            // Binds the ad to contentLayout and the fresh media and icon views; the old binding
            // was released in fetchNativeAd.
            nativeAd.registerViewForInteraction(
                    contentLayout,
                    mediaView,
                    iconView,
                    clickableViews);

            // The shimmer (or any earlier ad) is replaced by the inflated native layout.
            removeAllViews();
            nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            nativeAdView.requestLayout();
            addView(nativeAdView);

            revealAd();
        } catch (Exception e) {
            // Any rendering exception is treated like a failed native load, so the fallback chain
            // still continues.
            handleFbNativeError();
            e.printStackTrace();
        }
    }

    /**
     * Inflates and looks up the native layout views first, then starts loading; FB disabled in
     * preferences counts as a native failure.
     */
    public final void inflateNativeAdView() {
        boolean nativeEnable = AppPreferences.getExistingInstance().getBoolean(AdConfig.FB_ENABLED_KEY,true);

        if (!nativeEnable) {
            handleFbNativeError();
            return;
        }
        // Inflated with a null root, so its layout params are set only when it is added in
        // renderNativeAd.
        nativeAdView = LinearLayout.inflate(getContext(),
                LayoutIds.df_ad_fb_view, null);
        iconLayout = nativeAdView.findViewById(ViewIds.native_ad_icon);
        mediaLayout = nativeAdView.findViewById(ViewIds.native_layout_media);
        titleText = nativeAdView.findViewById(ViewIds.native_ad_title);
        bodyText = nativeAdView.findViewById(ViewIds.native_ad_body);
        ctaButton = nativeAdView.findViewById(ViewIds.native_cta);
        adChoiceLayout = nativeAdView.findViewById(ViewIds.native_adchoice_view);
        contentLayout = nativeAdView.findViewById(ViewIds.layout_content_ad);
        loadNativeAds();
    }

    /**
     * Loads a fixed 90dp FB banner. Its load error goes through handleFbLoadError, which tries
     * AdMob only if AdMob hasn't failed yet.
     */
    public final void loadFacebookBanner() {
        AppPreferences prefs = AppPreferences.getExistingInstance();
        String fbPlacementId = prefs.getString(
                AdConfig.PREF_FB_BANNER_KEY, "YOUR_FB_BANNER_PLACEMENT_ID");
        if (TextUtils.isEmpty(fbPlacementId)) {
            fbPlacementId =  "YOUR_FB_BANNER_PLACEMENT_ID";
        }

        boolean fbEnabled = AppPreferences.getExistingInstance().getBoolean(AdConfig.FB_ENABLED_KEY, true);
        // With FB disabled the banner is hidden directly, with no further fallback.
        if (!fbEnabled) {
            hideBanner();
            return;
        }
        fbBanner = new com.facebook.ads.AdView(getContext(), fbPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        // Only onError and onAdLoaded take action; the click and impression callbacks are empty.
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = fbBanner.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {
            public void onError(Ad ad, AdError adError) {
                handleFbLoadError();
            }

            public void onAdLoaded(Ad ad) {
                try {
                    adLoaded = true;
                    if (fbBanner != null) {
                        removeAllViews();
                        fbBanner.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        fbBanner.requestLayout();
                        addView(fbBanner);
                        revealAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        }).build();
        fbBanner.loadAd(loadAdConfig);
    }

    /**
     * The placeholder height is (widthPixels / 25) * 4 using integer division: at 1080 px that is
     * 43 * 4 = 172 px.
     */
    public final void addShinyPlaceholder() {
        shimmerLayout = new ShimmerFrameLayout(getContext());
        View view = new View(getContext());
        view.setBackgroundColor(Color.GRAY);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (widthPixels / 25) * 4);

        shimmerLayout.addView(view, layoutParams);
        addView(shimmerLayout);

        shimmerLayout.startShimmer();
    }

    /**
     * Marks FB as failed and tries AdMob unless it has already failed; once both have failed the
     * view is hidden.
     */
    public final void handleFbLoadError() {
        Log.d(logTag, "onFbLoadError :");
        fbFailed = true;
        if (!admobFailed) {
            loadAdmobBanner(adUnitId);
        } else {
            hideBanner();
        }
    }

    /**
     * Reads an integer "flag" from the app's res-auto namespace, defaulting to 1.
     */
    public void setAttributes(AttributeSet attributeSet) {
        flag = attributeSet
                .getAttributeIntValue("http://schemas.android.com/apk/res-auto",
                        "flag", 1);
    }

    /**
     * Unlike handleFbLoadError, when AdMob has also failed this falls back to the FB banner
     * instead of hiding.
     */
    public final void handleFbNativeError() {
        Log.d(logTag, "onFbLoadNativeError :");
        fbFailed = true;
        if (!admobFailed) {
            loadAdmobBanner(adUnitId);
        } else {
            loadFacebookBanner();
        }
    }

    /**
     * Reads the AdMob unit ID, with an empty value falling back to the default, then matches the
     * stored network index against NetworkType ordinals. NO_NET hides the view, either AdMob type
     * starts with the AdMob banner, and any other value starts with the FB native ad.
     */
    public void selectAdNetwork() {
        adUnitId = AppPreferences.getExistingInstance()
                .getString(AdConfig.PREF_AD_UNIT_KEY, AdConfig.DEFAULT_AD_UNIT_ID);

        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = AdConfig.DEFAULT_AD_UNIT_ID;
        }

        int networkIndex = AppPreferences.getExistingInstance().getInt(AdConfig.PREF_AD_NETWORK_KEY,
                AdConfig.DEFAULT_AD_NETWORK);

        if (networkIndex == AdConfig.NetworkType.NO_NET.ordinal()) {
            hideBanner();
        } else if (networkIndex == AdConfig.NetworkType.GAD_NET.ordinal() || networkIndex ==  AdConfig.NetworkType.GAD_NO_INTERSTITIAL.ordinal()) {
            loadAdmobBanner(adUnitId);
        } else {
            inflateNativeAdView();
        }
    }

    /**
     * Stops the shimmer and makes the view visible. The shake runs only when ctaButton is
     * non-null, which is the case once the native layout has been inflated.
     */
    public void revealAd() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        setVisibility(VISIBLE);

        final Animation animShake = AnimationUtils.loadAnimation(getContext(), AnimIds.rich_ad_shake);
        if (ctaButton != null) {
            ctaButton.startAnimation(animShake);
        }

    }
}

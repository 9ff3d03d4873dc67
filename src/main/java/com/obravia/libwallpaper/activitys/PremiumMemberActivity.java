/*
 * Shows a paywall screen where the user picks one of five plan views (three subscriptions and two
 * one-time products), buys it through the Play Billing client, and records ownership in the
 * AdPolicy premium and remove-ads flags with a confirmation dialog. On setup and on restore it
 * connects a BillingClient, queries owned purchases, verifies their signatures and sets or clears
 * those flags before checkPurchase updates the screen. Plan clicks change the shared selectedSku
 * and highlight one background. Submit queries details for that id and launches the purchase flow,
 * whose result comes back through onPurchasesUpdated, handlePurchases and, for new purchases,
 * acknowledgeListener.
 */
package com.obravia.libwallpaper.activitys;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libappglobal.base.activity.BaseActivity;
import com.obravia.libwallpaper.adapter.AutoPollRecyclerView;
import com.moro.live.wallpapers3d.R;

import app.wallpaper.util.AdPolicy;
import app.wallpaper.adapter.LoopingAdapter;
import ui.dialog.CloseDialog;
import ui.dialog.PremiumDialog;
import app.model.PlanItem;
import app.util.SignatureVerifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the billing client's PurchasesUpdatedListener, so every purchase flow launched
 * here reports back through onPurchasesUpdated.
 */
public class PremiumMemberActivity extends BaseActivity implements PurchasesUpdatedListener {

    public LinearLayout removeAdsLayout, plan1YearLayout, plan7DayLayout, plan1MonthLayout, planForeverLayout;
    public Button submitButton;
    /**
     * Static, so the last selection is shared by every instance of this screen.
     * purchaseSelectedSku, handlePurchases and acknowledgeListener all read it, which means a
     * click that changes it while a purchase is in flight changes how that purchase's result is
     * applied. setupViews overwrites this initial value with the 7-day id.
     */
    public static String selectedSku = "com.dalrezo.livewallpaper4.iab.subs_1year";
    /**
     * Decides the product type by startsWith. The three subs_ ids match it and are queried as
     * "subs". The remove_ads and forever ids contain ".product." and fall to "inapp"; for example,
     * ...subs_1month matches, while ...product.forever does not.
     */
    public static String subscriptionSkuPrefix = "com.dalrezo.livewallpaper4.iab.subs";
    /**
     * Background of the 7-day plan view, kept so setupViews can mark that plan as the starting
     * selection with level 1.
     */
    public LevelListDrawable selectedPlanDrawable;

    public BillingClient billingClient;

    public AutoPollRecyclerView planList;

    public String[] planTitles;
    public List<PlanItem> planItems = new ArrayList<>();

    /**
     * Read by index alongside planTitles in setupPlanList, so it needs at least as many entries as
     * there are titles (five each here), or the loop throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] planDrawables = new int[]{
            R.drawable.km,
            R.drawable.k_,
            R.drawable.kg,
            R.drawable.k8,
            R.drawable.kh
    };

    /******
     *
     * ALL FUNCTION HERE
     *
     * ******
     */

    @Override
    public int getLayoutResId() {
        return R.layout.al;
    }

    @Override
    public void setupViews() {
        // Views are looked up before setupPlanList and before the billing connection, because both
        // later use planList and removeAdsLayout.
        planList = findViewById(R.id.rk);
        //ui click event
        TextView restorePremiumText = findViewWithListener(R.id.xm, this);
        TextView manageSubsText = findViewWithListener(R.id.xd, this);
        findViewWithListener(R.id.r8, this);
        removeAdsLayout = findViewWithListener(R.id.ef, this);
        plan1YearLayout = findViewWithListener(R.id.dz, this);
        plan1MonthLayout = findViewWithListener(R.id.e5, this);
        planForeverLayout = findViewWithListener(R.id.e7, this);
        plan7DayLayout = findViewWithListener(R.id.e6, this);
        // Each plan background must be a LevelListDrawable or this cast throws. Across this class,
        // level 1 marks the selected plan and level 0 an unselected one.
        selectedPlanDrawable = (LevelListDrawable) plan7DayLayout.getBackground();
        submitButton = findViewWithListener(R.id.eh, this);
        selectedPlanDrawable.setLevel(1);
        // Keeps selectedSku in step with the highlighted 7-day view, so a submit without any plan
        // click buys the 7-day subscription.
        selectedSku = "com.dalrezo.livewallpaper4.iab.subs_7day";

        setupPlanList();

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // Pending purchases have to be enabled before build(), or the billing library rejects the
        // builder.
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 is BillingResponseCode.OK. Any other setup result leaves the
                // flags and the screen as they were.
                if (billingResult.getResponseCode() == 0) {
                    // queryPurchases answers synchronously from the Play Store cache. Both lists
                    // are fetched, but only one is handled: if any subscription is found, owned
                    // in-app products are not looked at in this pass.
                    List<Purchase> resultList1 = billingClient.queryPurchases("subs").getPurchasesList();
                    List<Purchase> resultList2 = billingClient.queryPurchases("inapp").getPurchasesList();

                    //check if subscription item
                    if (resultList1 != null && resultList1.size() > 0) {
                        Log.d("TAGG", "onBillingSetupFinished: query 1");
                        handleOwnedPurchases(resultList1);
                    }
                    //check if in app item
                    else if (resultList2 != null && resultList2.size() > 0) {
                        Log.d("TAGG", "onBillingSetupFinished: query 2");
                        handleOwnedPurchases(resultList2);
                    } else {
                        Log.d("TAGG", "onBillingSetupFinished: not item");
                        // With nothing owned, both flags are cleared, so a subscription that has
                        // lapsed removes premium on the next visit.
                        AdPolicy.setIsRemoveAd(false);
                        AdPolicy.setIsPremium(false);
                    }

                    // Runs after the flags are settled, so the screen reflects the result of the
                    // query just made.
                    checkPurchase();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Hides the remove-ads option once it is owned and shows the premium dialog whenever the
     * premium flag is set. Both come only from AdPolicy, not from a fresh billing query.
     */
    public void checkPurchase() {
        Log.d("TAGG", "checkPurchase: ");
        if (AdPolicy.getIsRemoveAd()) {
            Log.d("TAGG", "checkPurchase: getIsRemoveAd");
            removeAdsLayout.setVisibility(View.GONE);
        } else {
            removeAdsLayout.setVisibility(View.VISIBLE);
        }

        if (AdPolicy.getIsPremium()) {
            Log.d("TAGG", "checkPurchase: getIsPremium");
            showPremiumDialog();
        }
    }

    /**
     * Called after acknowledgePurchase in handlePurchases. It picks the flag from selectedSku, not
     * from the acknowledged purchase: the remove_ads id sets remove-ads, and every other id sets
     * premium. The checks on the current flag keep each dialog from showing a second time.
     */
    public AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if (billingResult.getResponseCode() == 0) {

                FirebaseAnalytics.getInstance(PremiumMemberActivity.this)
                        .logEvent("PURCHASES_ACKNOWLEDGED_EVENT", null);

                if (selectedSku.equals("com.dalrezo.livewallpaper4.iab.product.remove_ads")) {
                    if (!AdPolicy.getIsRemoveAd()) {
                        AdPolicy.setIsRemoveAd(true);
                        showRemoveAdsDialog();
                    }
                } else {
                    if (!AdPolicy.getIsPremium()) {
                        AdPolicy.setIsPremium(true);
                        showPremiumDialog();
                    }
                }

                Toast.makeText(getApplicationContext(),
                        "Item Purchased",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View view) {

        // All five backgrounds are fetched on every click, so each plan view's background must be
        // a LevelListDrawable even when the click is on close or restore.
        LevelListDrawable yearBackground = (LevelListDrawable) plan1YearLayout.getBackground();
        LevelListDrawable weekBackground = (LevelListDrawable) plan7DayLayout.getBackground();
        LevelListDrawable monthBackground = (LevelListDrawable) plan1MonthLayout.getBackground();
        LevelListDrawable foreverBackground = (LevelListDrawable) planForeverLayout.getBackground();
        LevelListDrawable removeAdsBackground = (LevelListDrawable) removeAdsLayout.getBackground();

        // The close view simply finishes the screen. The billing connection is then ended in
        // onDestroy.
        if (view.getId() == R.id.r8) {
            finish();
        } else if (view.getId() == R.id.ef) {
            selectedSku = "com.dalrezo.livewallpaper4.iab.product.remove_ads";

            // The remove-ads view is only highlighted while that product is not yet owned.
            // selectedSku still changes either way.
            if (!AdPolicy.getIsRemoveAd()) {
                removeAdsBackground.setLevel(1);
            }
            yearBackground.setLevel(0);
            weekBackground.setLevel(0);
            monthBackground.setLevel(0);
            foreverBackground.setLevel(0);

            submitButton.setText(R.string.kf);

            FirebaseAnalytics.getInstance(this).logEvent("SUBSCRIPTION_REMOVE_ADS_CLICK_EVENT", null);
        } else if (view.getId() == R.id.e6) {
            selectedSku = "com.dalrezo.livewallpaper4.iab.subs_7day";
            yearBackground.setLevel(0);
            removeAdsBackground.setLevel(0);
            weekBackground.setLevel(1);
            monthBackground.setLevel(0);
            foreverBackground.setLevel(0);

            if (!AdPolicy.getIsRemoveAd()) {
                removeAdsBackground.setLevel(0);
            }

            submitButton.setText(R.string.kd);

            FirebaseAnalytics.getInstance(this).logEvent("SUBSCRIPTION_7DAY_CLICK_EVENT", null);
        } else if (view.getId() == R.id.dz) {
            selectedSku = "com.dalrezo.livewallpaper4.iab.subs_1year";
            yearBackground.setLevel(1);
            removeAdsBackground.setLevel(0);
            weekBackground.setLevel(0);
            monthBackground.setLevel(0);
            foreverBackground.setLevel(0);

            if (!AdPolicy.getIsRemoveAd()) {
                removeAdsBackground.setLevel(0);
            }

            submitButton.setText(R.string.kg);

            FirebaseAnalytics.getInstance(this).logEvent("SUBSCRIPTION_1YEAR_CLICK_EVENT", null);
        } else if (view.getId() == R.id.e5) {
            selectedSku = "com.dalrezo.livewallpaper4.iab.subs_1month";
            yearBackground.setLevel(0);
            removeAdsBackground.setLevel(0);
            weekBackground.setLevel(0);
            monthBackground.setLevel(1);
            foreverBackground.setLevel(0);

            if (!AdPolicy.getIsRemoveAd()) {
                removeAdsBackground.setLevel(0);
            }

            submitButton.setText(R.string.kc);

            FirebaseAnalytics.getInstance(this).logEvent("SUBSCRIPTION_1MONTH_CLICK_EVENT", null);
        } else if (view.getId() == R.id.e7) {
            selectedSku = "com.dalrezo.livewallpaper4.iab.product.forever";
            yearBackground.setLevel(0);
            removeAdsBackground.setLevel(0);
            weekBackground.setLevel(0);
            monthBackground.setLevel(0);
            foreverBackground.setLevel(1);

            if (!AdPolicy.getIsRemoveAd()) {
                removeAdsBackground.setLevel(0);
            }

            submitButton.setText(R.string.ke);

            FirebaseAnalytics.getInstance(this).logEvent("PRODUCT_FOREVER_CLICK_EVENT", null);
        } else if (view.getId() == R.id.eh) {

            FirebaseAnalytics.getInstance(this).logEvent("BTN_SUBMIT_PREMIUM_CLICK_EVENT", null);

            // If the client has disconnected, a new one is built and connected, and the purchase
            // starts only once setup reports OK. On failure only a log line is written.
            if (billingClient.isReady()) {
                purchaseSelectedSku();
            } else {
                BillingClient.Builder builder = BillingClient.newBuilder(this);
                builder.enablePendingPurchases();
                builder.setListener(PremiumMemberActivity.this);
                billingClient = builder.build();
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == 0) {
                            purchaseSelectedSku();
                        } else {
                            Log.e("TAG", "onPurchasesUpdated: Error " + billingResult.getDebugMessage());
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {

                    }
                });
            }
        } else if (view.getId() == R.id.xm) {
            handleClickRestorePremium();
        } else if (view.getId() == R.id.xd) {
            openSubscriptionManagement();
        }
    }

    /**
     * Each call appends another five items to planItems. The list scrolls horizontally and
     * startAutoPoll starts its automatic scrolling.
     */
    public final void setupPlanList() {
        planTitles = new String[]{
                getString(R.string.k5),
                getString(R.string.k6),
                getString(R.string.k7),
                getString(R.string.k8),
                getString(R.string.k9)
        };
        for (int i = 0; i < planTitles.length; i++) {
            PlanItem planItem = new PlanItem(planDrawables[i], planTitles[i]);
            planItems.add(planItem);
        }

        LoopingAdapter adapter = new LoopingAdapter(planItems, this);
        planList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        planList.addItemDecoration(new DividerItemDecoration(this, LinearLayout.HORIZONTAL));
        planList.setAdapter(adapter);
        planList.startAutoPoll();
    }

    /**
     * Builds and connects a fresh client, replacing billingClient, then repeats the same
     * owned-purchase query as setupViews. That means restore can also clear both flags when
     * nothing is owned.
     */
    public final void handleClickRestorePremium() {
        Log.i("TAG", "handleClickRestorePremium: ");
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.enablePendingPurchases();
        builder.setListener(PremiumMemberActivity.this);
        billingClient = builder.build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    List<Purchase> resultList1 = billingClient.queryPurchases("subs").getPurchasesList();
                    List<Purchase> resultList2 = billingClient.queryPurchases("inapp").getPurchasesList();

                    //check if subscription item
                    if (resultList1 != null && resultList1.size() > 0) {
                        Log.d("TAGG", "onBillingSetupFinished: query 1");
                        handleOwnedPurchases(resultList1);
                    }
                    //check if in app item
                    else if (resultList2 != null && resultList2.size() > 0) {
                        Log.d("TAGG", "onBillingSetupFinished: query 2");
                        handleOwnedPurchases(resultList2);
                    } else {
                        Log.d("TAGG", "onBillingSetupFinished: not item");
                        AdPolicy.setIsRemoveAd(false);
                        AdPolicy.setIsPremium(false);
                    }

                    checkPurchase();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            Log.e("TAGG", "onPurchasesUpdated: 1 ");
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == 7) {
            Log.e("TAGG", "onPurchasesUpdated: 2 ");
            List<Purchase> resultList1 = billingClient.queryPurchases("subs").getPurchasesList();
            List<Purchase> resultList2 = billingClient.queryPurchases("inapp").getPurchasesList();

            //check if subscription item
            if (resultList1 != null && resultList1.size() > 0) {
                Log.d("TAGG", "onPurchasesUpdated: query 1");
                handleOwnedPurchases(resultList1);
            } else if (resultList2 != null && resultList2.size() > 0) {
                Log.d("TAGG", "onPurchasesUpdated: query 2");
                handleOwnedPurchases(resultList2);
            }
        } else if (billingResult.getResponseCode() == 1) {
            FirebaseAnalytics.getInstance(PremiumMemberActivity.this)
                    .logEvent("PURCHASES_CANCLE_EVENT", null);

            Log.d("TAGG", "onPurchasesUpdated: Purchase Canceled");
            Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("TAGG", "onPurchasesUpdated: Error " + billingResult.getDebugMessage());
        }
    }

    /**
     * Looks only at purchases whose id equals selectedSku. Purchase states are 1 PURCHASED, 2
     * PENDING and 0 UNSPECIFIED_STATE. An invalid signature returns at once and skips any
     * remaining purchases. For example, a selected subs_1month purchase in state 1 that is already
     * acknowledged matches the prefix, so it sets premium and shows the dialog.
     */
    public final void handlePurchases(List<Purchase> purchases) {
        Log.d("TAGG", "handlePurchases:");
        for (Purchase purchase : purchases) {
            if (selectedSku.equals(purchase.getSku()) && purchase.getPurchaseState() == 1) {
                if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {

                    FirebaseAnalytics.getInstance(this)
                            .logEvent("HANDLE_PURCHASES_INVALID_EVENT", null);

                    Toast.makeText(getApplicationContext(),
                            "Error : Invalid Purchase",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                FirebaseAnalytics.getInstance(this)
                        .logEvent("HANDLE_PURCHASES_VALID_EVENT", null);
                // A new purchase is acknowledged first, and its flag is set later in
                // acknowledgeListener. Only purchases already acknowledged set the flags here
                // directly.
                if (!purchase.isAcknowledged()) {
                    Log.d("TAGG", "handlePurchases: !isAcknowledged");

                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                } else {
                    Log.d("TAGG", "handlePurchases: isAcknowledged");
                    if (purchase.getSku().startsWith(subscriptionSkuPrefix)
                            || purchase.getSku().equals("com.dalrezo.livewallpaper4.iab.product.forever")) {
                        Log.d("TAGG", "handlePurchases: getIsPremium" + AdPolicy.getIsPremium());
                        if (!AdPolicy.getIsPremium()) {
                            AdPolicy.setIsPremium(true);
                            showPremiumDialog();
                        }
                    }

                    if (purchase.getSku().equals("com.dalrezo.livewallpaper4.iab.product.remove_ads")) {
                        Log.d("TAGG", "handlePurchases: getIsRemoveAd" + AdPolicy.getIsRemoveAd());
                        if (!AdPolicy.getIsRemoveAd()) {
                            AdPolicy.setIsRemoveAd(true);
                            showRemoveAdsDialog();
                        }
                    }
                }
            } else if (selectedSku.equals(purchase.getSku()) && purchase.getPurchaseState() == 2) {
                Toast.makeText(getApplicationContext(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            } else if (selectedSku.equals(purchase.getSku()) && purchase.getPurchaseState() == 0) {
                // An unknown state clears both flags, not just the one that matches the selected
                // product.
                AdPolicy.setIsPremium(false);
                AdPolicy.setIsRemoveAd(false);
                Toast.makeText(getApplicationContext(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Wraps the single selected id in a list and picks the "subs" or "inapp" type by the prefix
     * test. For example, the forever id becomes an "inapp" query. Only the first returned
     * SkuDetails is used to launch the flow.
     */
    public final void purchaseSelectedSku() {
        List<String> skuList = new ArrayList<>();
        skuList.add(selectedSku);

        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();

        if (selectedSku.startsWith(subscriptionSkuPrefix)) {
            paramsBuilder.setSkusList(skuList);
            paramsBuilder.setType("subs");
        } else {
            paramsBuilder.setSkusList(skuList);
            paramsBuilder.setType("inapp");
        }

        billingClient.querySkuDetailsAsync(paramsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, final List<SkuDetails> list) {
                if (billingResult.getResponseCode() == 0) {
                    if (list != null && list.size() > 0) {
                        BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                        flowBuilder.setSkuDetails(list.get(0));
                        BillingFlowParams build = flowBuilder.build();
                        // The outcome of the flow arrives later in onPurchasesUpdated, not here.
                        billingClient.launchBillingFlow(PremiumMemberActivity.this, build);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Purchase Item not Found",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("TAG", "onPurchasesUpdated: Error " + billingResult.getDebugMessage());
                }
            }
        });
    }

    public final void openSubscriptionManagement() {
        // The query passes the shared subscription prefix as sku, not a full product id, together
        // with this app's package name.
        String link = "sku=" + subscriptionSkuPrefix + "&package=" + getPackageName();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?" + link));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike handlePurchases, this ignores selectedSku and acknowledgement and considers every
     * purchase in state 1. It never clears a flag, and pending purchases are skipped. An invalid
     * signature still returns early, before any later purchase in the list is handled.
     */
    public final void handleOwnedPurchases(List<Purchase> purchases) {
        Log.d("TAGG", "handlePurchases:");
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == 1) {
                if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {

                    FirebaseAnalytics.getInstance(this)
                            .logEvent("HANDLE_PURCHASES_INVALID_EVENT", null);

                    Toast.makeText(getApplicationContext(),
                            "Error : Invalid Purchase",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                FirebaseAnalytics.getInstance(this)
                        .logEvent("HANDLE_PURCHASES_VALID_EVENT", null);

                Log.d("TAGG", "handlePurchases: isAcknowledged");

                if (purchase.getSku().startsWith(subscriptionSkuPrefix)
                        || purchase.getSku().equals("com.dalrezo.livewallpaper4.iab.product.forever")) {
                    Log.d("TAGG", "handlePurchases: getIsPremium" + AdPolicy.getIsPremium());
                    if (!AdPolicy.getIsPremium()) {
                        AdPolicy.setIsPremium(true);
                        showPremiumDialog();
                    }
                }

                if (purchase.getSku().equals("com.dalrezo.livewallpaper4.iab.product.remove_ads")) {
                    Log.d("TAGG", "handlePurchases: getIsRemoveAd" + AdPolicy.getIsRemoveAd());
                    if (!AdPolicy.getIsRemoveAd()) {
                        AdPolicy.setIsRemoveAd(true);
                        showRemoveAdsDialog();
                    }
                }
            }
        }
    }

    /**
     * Delegates to SignatureVerifier with the embedded Base64 key. An IOException counts as an
     * invalid signature, so the caller shows the invalid-purchase toast.
     */
    public final boolean verifyValidSignature(String signedData, String signature) {
        try {
            String base64Key = "BASE64_PUBLIC_KEY_PLACEHOLDER";
            return SignatureVerifier.verifySignature(base64Key, signedData, signature);

        } catch (IOException e) {
            return false;
        }
    }

    public final void showRemoveAdsDialog() {
        Dialog dialog = new CloseDialog(this);
        Window window = dialog.getWindow();
        // A full-screen window with a transparent background, so only the dialog's own layout is
        // visible. The same is done in showPremiumDialog.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    public final void showPremiumDialog() {
        Dialog dialog = new PremiumDialog(this);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends only the client currently held. Clients built by restore or submit replace this
        // field, so the latest one is the one closed.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

}

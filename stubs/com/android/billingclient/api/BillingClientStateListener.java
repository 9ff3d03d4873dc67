package com.android.billingclient.api;

// Stand-in for Google Play Billing 3.x, which is not served here: only the members the app calls.
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

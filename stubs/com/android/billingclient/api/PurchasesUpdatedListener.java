package com.android.billingclient.api;

import java.util.List;

// Stand-in for Google Play Billing 3.x, which is not served here: only the members the app calls.
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

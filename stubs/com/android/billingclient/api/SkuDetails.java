package com.android.billingclient.api;

// Stand-in for Google Play Billing 3.x, which is not served here: only the members the app calls.
// The stand-in's store offers no product, so none is ever made.
public class SkuDetails {
    /**
     * Private here, while Play Billing's SkuDetails has a public constructor that takes the
     * product's JSON.
     */
    private SkuDetails() {
    }
}

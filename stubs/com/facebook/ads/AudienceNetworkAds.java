package com.facebook.ads;

import android.content.Context;

// Stand-in for Facebook Audience Network, which is not served here: only the members the app calls.
public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}

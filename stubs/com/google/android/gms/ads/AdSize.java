package com.google.android.gms.ads;

import android.content.Context;

// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members the app calls.
public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}

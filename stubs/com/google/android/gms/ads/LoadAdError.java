package com.google.android.gms.ads;

// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members the app calls.
// Banner and native loads end with this error at once: the stand-in has no ads to fill.
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}

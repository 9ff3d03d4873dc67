package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

// Stand-in for Facebook Audience Network, which is not served here: only the members the app calls.
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}

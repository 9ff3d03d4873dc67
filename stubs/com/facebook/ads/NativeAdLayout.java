package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

// Stand-in for Facebook Audience Network, which is not served here: only the members the app calls.
public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}

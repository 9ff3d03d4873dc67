package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members the app calls.
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}

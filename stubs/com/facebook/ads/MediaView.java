package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

// Stand-in for Facebook Audience Network, which is not served here: only the members the app calls.
public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}

package com.facebook.ads;

// Stand-in for Facebook Audience Network, which is not served here: only the members the app calls.
public class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();
}

package com.facebook.ads;

// Stand-in for Facebook Audience Network, which is not served here: only the members the app calls.
public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        NONE, ALL
    }
}

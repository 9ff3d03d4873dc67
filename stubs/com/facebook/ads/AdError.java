package com.facebook.ads;

// Stand-in for Facebook Audience Network, which is not served here: only the members the app calls.
public class AdError {
    public static final AdError NO_FILL = new AdError();
}

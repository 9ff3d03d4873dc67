package com.google.android.gms.ads.rewarded;

// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members the app calls.
public class RewardItem {
}

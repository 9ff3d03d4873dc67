package app.ads;

// The ad settings: the AppPreferences keys the ad views read, their defaults, and the analytics event names.
// Nothing writes the keys, so the defaults decide; the AdMob units are Google's public test units.
public class AdConfig {

    // Which network a slot asks first (a NetworkType ordinal); any other value than NO_NET / GAD_* means Facebook
    public enum NetworkType {
        /**
         * Stored values are ordinals, so reordering or inserting constants changes what every
         * stored int means.
         */
        NO_NET, GAD_NET, GAD_NO_INTERSTITIAL, FAN_NET
    }

    public static final String PREF_AD_NETWORK_KEY = "ad_network";
    /**
     * Stored as an int, GAD_NET's ordinal, which is 1.
     */
    public static final int DEFAULT_AD_NETWORK = NetworkType.GAD_NET.ordinal();

    // AdMob
    public static final String REWARDED_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    public static final String REWARDED_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/5354046379";
    public static final String PREF_ADMOB_ENABLED = "admob_enabled";
    public static final String PREF_AD_UNIT_KEY = "admob_banner_id";
    public static final String DEFAULT_AD_UNIT_ID = "ca-app-pub-3940256099942544/9214589741";
    public static final String NATIVE_AD_ID_KEY = "admob_native_id";
    public static final String DEFAULT_NATIVE_AD_ID = "ca-app-pub-3940256099942544/2247696110";
    public static final String NATIVE_AD_ENABLED_KEY = "admob_native_enabled";

    // Facebook Audience Network
    public static final String FB_AD_ID_KEY = "fb_native_id";
    public static final String DEFAULT_FB_AD_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static final String FB_ENABLED_KEY = "fb_enabled";
    public static final String PREF_FB_BANNER_KEY = "fb_banner_id";

    // Analytics events
    public static final String EVENT_AD_DISMISSED = "AD_DISMISSED_EVENT";
    public static final String EVENT_AD_LOAD_FAILED = "AD_LOAD_FAILED_EVENT";
    public static final String EVENT_REWARD_EARNED = "REWARD_EARNED_EVENT";
    /**
     * A prefix, not a whole event name.
     */
    public static final String EVENT_AD_CLICK_PREFIX = "AD_CLICK_";
    public static final String EVENT_NATIVE_CLICKED = "NATIVE_CLICKED_EVENT";
    public static final String EVENT_NATIVE_FAILED = "NATIVE_FAILED_EVENT";
    public static final String EVENT_PERMISSION_GRANTED = "PERMISSION_GRANTED_EVENT";
    public static final String EVENT_PERMISSION_DENIED = "PERMISSION_DENIED_EVENT";
}

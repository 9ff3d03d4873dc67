package app.ads;

// Setup of the ad SDKs the splash calls. The ad networks here are stand-ins that need no setup.
public class AdSdkSetup {
    public static void setTestMode(boolean enabled) {
    }

    public static void init() {
    }
}

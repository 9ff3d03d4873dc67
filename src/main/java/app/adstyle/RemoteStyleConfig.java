/*
 * Fetches a remote ad-style string from Firebase Remote Config and copies it into the same
 * preference file that AppPreferences uses. Other code can then read it from local storage without
 * waiting on the network. init must run before getInstance returns anything. fetchRemoteConfig
 * sets up the Remote Config instance before it fetches.
 */
package app.adstyle;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.ads.AppPreferences;

public class RemoteStyleConfig {
    public FirebaseRemoteConfig remoteConfig;
    public static RemoteStyleConfig instance;

    public SharedPreferences prefs;

    public RemoteStyleConfig(Context context) {
        FirebaseApp.initializeApp(context);
        prefs = context.getSharedPreferences(AppPreferences.prefName, Context.MODE_PRIVATE);
    }

    public static RemoteStyleConfig getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new RemoteStyleConfig(context);
        }
    }

    public void fetchRemoteConfig() {
        try {
            // Sets remoteConfig, which saveAdStyle reads, so this must come first.
            configureRemoteConfig();
            remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    // Runs whether the fetch succeeded or failed. On failure it saves the value
                    // that was already active, or Remote Config's default when none exists.
                    saveAdStyle();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while setting up or starting the fetch are printed and skipped,
            // while failures of the fetch itself arrive through the listener.
            e.printStackTrace();
        }
    }

    public final void saveAdStyle() {
        String adStyle = remoteConfig.getString("app_ad_style");
        prefs.edit().putString("app_ad_style", adStyle).apply();
    }

    public final void configureRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        // Allows at most one network fetch per hour, and a fetch inside that window is served from
        // Remote Config's cache.
        configSettings.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings remoteConfigSettings = configSettings.build();
        // Applied in the background and not waited on before the fetch that starts right after.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
    }
}

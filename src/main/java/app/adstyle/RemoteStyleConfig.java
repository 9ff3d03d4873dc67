package app.adstyle;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.AppPreferences;
import g.n.c.f0.i_2;
import g.n.c.f0.n_2;
import g.n.c.h_2;

public class RemoteStyleConfig {
    public i_2 remoteConfig;
    public static RemoteStyleConfig instance;

    public SharedPreferences prefs;

    public RemoteStyleConfig(Context context) {
        h_2.p(context);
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
            configureRemoteConfig();
            remoteConfig.c().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    saveAdStyle();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveAdStyle() {
        String adStyle = remoteConfig.f("app_ad_style");
        prefs.edit().putString("app_ad_style", adStyle).apply();
    }

    public final void configureRemoteConfig() {
        remoteConfig = i_2.d();
        n_2.b_2 configSettings = new n_2.b_2();
        configSettings.d(3600L);
        n_2 remoteConfigSettings = configSettings.c();
        remoteConfig.q(remoteConfigSettings);
    }
}

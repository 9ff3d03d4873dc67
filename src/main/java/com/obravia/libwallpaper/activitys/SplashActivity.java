/*
 * Start screen: it inherits its start-up behaviour from ScreenWellcome and answers two hooks, one
 * opening MainActivity and one opening a page in WebViewActivity.
 */
package com.obravia.libwallpaper.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.dalrezo.richads.networking.basesdk.app.ScreenWellcome;

public class SplashActivity extends ScreenWellcome {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onMainOpened() {
        startActivity(new Intent(getBaseContext(), MainActivity.class));
        finish();
    }

    @Override
    public void loadWebPage(String key, String url) {
        Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
        intent.putExtra(key, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}

/*
 * Shows an ad with argument 3 while its views are set up, and goes back through onBackPressed when
 * the view with id bn is clicked.
 */
package com.obravia.libwallpaper.activitys;

import android.view.View;

import com.obravia.libappglobal.base.activity.BaseActivity;
import com.moro.live.wallpapers3d.R;

import app.ads.ScreenAdManager;

public class AboutActivity extends BaseActivity {

    @Override
    public void setupViews() {
        ScreenAdManager.getInstance().showAd(this, 3);

        findViewWithListener(R.id.bn, this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bn) {
            onBackPressed();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aj;
    }
}

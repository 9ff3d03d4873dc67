/*
 * Shows one of two bundled HTML pages, chosen by the URL in the launching intent, with a matching
 * title and a close control. After loading the page it asks ScreenAdManager to show an ad.
 */
package com.obravia.libwallpaper.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.ads.ScreenAdManager;
import com.obravia.libappglobal.base.activity.BaseActivity;
import com.moro.live.wallpapers3d.R;

public class WebViewActivity extends BaseActivity {
    public TextView titleView;
    public WebView webView;

    /******
     *
     * ALL FUNCTION HERE
     *
     * ******
     */

    @Override
    public int getLayoutResId() {
        return R.layout.am;
    }

    @Override
    public void setupViews() {
        webView = findViewById(R.id.yy);
        findViewWithListener(R.id.yw, this);
        titleView = findViewById(R.id.yx);

        // Runs after titleView and webView are found, because loadPage writes to both.
        loadPage();

        ScreenAdManager.getInstance().showAd(this, 3);
    }

    public final void loadPage() {
        // Only the two exact asset URLs load a page. Any other URL leaves the WebView empty and
        // the title unchanged, and a missing extra throws on url.equals and is caught here.
        try {
            String url = getIntent().getStringExtra("LOAD_WEB_SERVICE");
            if (url.equals("file:///android_asset/pol.html")) {
                titleView.setText(R.string.m1);
                webView.loadUrl(url);
            } else if (url.equals("file:///android_asset/tos.html")) {
                titleView.setText(R.string.mr);
                webView.loadUrl(url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the view registered through findViewWithListener in setupViews reaches this
        // handler, and it closes the screen.
        if (v.getId() == R.id.yw) {
            finish();
        }
    }
}

/*
 * Horizontal RecyclerView strip of house ads backed by the shared AdCache.ads list. Every
 * constructor calls initView, which sets up the layout manager and adapter and hides the view. If
 * the network is available, initView also starts an ad load. Both the success and failure
 * callbacks call refreshAdVisibility, which shows the strip and fills the adapter when the cache
 * holds ads and hides it otherwise. Without a network, no load is started and the strip stays
 * hidden.
 */
package com.obravia.libs.ads.houseads.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.adapter.PowerAdsAdapter;
import app.ads.loader.AdCache;
import app.ads.loader.AdLoadListener;
import app.ads.util.AdUtils;

public class PowerAdsHouseRV extends RecyclerView {

    public PowerAdsAdapter adapter;
    public Context context;

    public PowerAdsHouseRV(Context context) {
        super(context);
        initView(context);
    }

    public PowerAdsHouseRV(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PowerAdsHouseRV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void refreshAdVisibility() {
        Log.w("TAG", "checkShowListAd: ");
        // Reads the static cache, not the load result, so a failed load still shows ads that were
        // cached earlier.
        if (!AdCache.ads.isEmpty()) {
            Log.w("TAG", "checkShowListAd: show");
            setVisibility(VISIBLE);
            adapter.setItems(AdCache.ads);
        } else {
            Log.w("TAG", "checkShowListAd: hide");
            setVisibility(GONE);
        }
    }

    public void initView(Context context) {
        this.context = context;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not resize this view.
        setHasFixedSize(true);
        adapter = new PowerAdsAdapter(context);
        setAdapter(adapter);

        if (AdUtils.isNetworkAvailable(this.context)) {
            // Hidden while loading, so an empty strip never shows before the callback decides.
            setVisibility(GONE);
            AdUtils.loadAds(this.context, true, new AdLoadListener() {
                @Override
                public void onFailed() {
                    refreshAdVisibility();
                }

                @Override
                public void onSuccess() {
                    refreshAdVisibility();
                }
            });
        } else {
            setVisibility(GONE);
        }
    }
}

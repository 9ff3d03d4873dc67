/*
 * Shows a three-column grid of online video wallpapers for the category named in the launching
 * intent, and opens the detail screen for a tapped item, sometimes only after a rewarded ad.
 * setupViews binds the views and calls initRecyclerView, which reads the category extras, fills
 * videoList through loadCategoryVideos, shuffles it and attaches the adapter. onItemClick stores
 * the tapped index in selectedPosition, which openDetailVideo reads either at once or after an ad
 * closes. The earned-reward callback and the ad-close callback pass control through the static
 * RewardAdManager.adShowPending flag.
 */
package com.obravia.libwallpaper.activitys;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libappglobal.base.activity.BaseActivity;
import com.moro.live.wallpapers3d.R;

import app.ads.RewardAdManager;
import app.ads.ScreenAdManager;
import app.ads.AdConfig;
import app.url.WallpaperUrls;
import app.wallpaper.util.AdPolicy;
import app.wallpaper.adapter.ThumbnailAdapter;
import app.model.FavoriteItem;
import ui.dialog.RewardDialog;

import java.util.ArrayList;
import java.util.Collections;

public class ListVideoOnlineActivity extends BaseActivity implements ThumbnailAdapter.OnThumbClickListener {
    public RecyclerView recyclerView;
    public TextView titleView;
    /**
     * Items backing the grid. After the shuffle in initRecyclerView, adapter positions index into
     * this shuffled order, and openDetailVideo uses the same order.
     */
    public ArrayList<FavoriteItem> videoList = new ArrayList<>();

    @Override
    public int getLayoutResId() { return R.layout.ac; }

    @Override
    public void setupViews() {
        recyclerView = findViewById(R.id.rr);
        findViewWithListener(R.id.da, this);
        titleView = findViewById(R.id.y0);
        // Runs after titleView is found because initRecyclerView sets the title text.
        initRecyclerView();

        ScreenAdManager.getInstance().loadScreenAd(this);
    }

    /**
     * Index into videoList of the last tapped item, kept as a field because openDetailVideo may
     * run later from the ad-close callback.
     */
    public int selectedPosition = 0;

    @Override
    public void onItemClick(int position) {
        try {
            selectedPosition = position;
            // From the tenth item on, even positions ask for a rewarded ad unless ads are removed
            if (position >= 9 && !AdPolicy.isRemoveAd()) {
                // For example, position 9 is odd and opens directly, while position 10 shows the
                // reward dialog first.
                if (position % 2 == 0) {
                    showAdDialog();
                } else {
                    openDetailVideo();
                }
            } else{
                openDetailVideo();
            }
        } catch (Exception e) {
            // Exceptions are only logged, so a failed tap opens nothing.
            Log.d("TAG", "onClickItemCallBack: " + e.getMessage());
        }
    }

    /**
     * Index 0 is animal, 1 nature, 2 people, 3 sea, 4 space, 5 special and 6 vehicle. Any other
     * index, such as the default 99, leaves both lists empty and so empties videoList.
     */
    public final void loadCategoryVideos(int index) {
        try {
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> thumbnails = new ArrayList<>();

            switch (index) {
                case 0:
                    // Each source entry adds one URL and one thumbnail, so the two lists keep the
                    // same length and order for the pairing below.
                    for (int i = 0; i < WallpaperUrls.animalVideos.length; i++) {
                        urls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.animalVideos[i]));
                        thumbnails.add(WallpaperUrls.toVideoThumb(WallpaperUrls.animalVideos[i]));
                    }
                    break;
                case 4:
                    for (int i = 0; i < WallpaperUrls.spaceVideos.length; i++) {
                        urls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.spaceVideos[i]));
                        thumbnails.add(WallpaperUrls.toVideoThumb(WallpaperUrls.spaceVideos[i]));
                    }
                    break;
                case 1:
                    for (int i = 0; i < WallpaperUrls.natureVideos.length; i++) {
                        urls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.natureVideos[i]));
                        thumbnails.add(WallpaperUrls.toVideoThumb(WallpaperUrls.natureVideos[i]));
                    }
                    break;
                case 2:
                    for (int i = 0; i < WallpaperUrls.peopleVideos.length; i++) {
                        urls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.peopleVideos[i]));
                        thumbnails.add(WallpaperUrls.toVideoThumb(WallpaperUrls.peopleVideos[i]));
                    }
                    break;
                case 3:
                    for (int i = 0; i < WallpaperUrls.seaVideos.length; i++) {
                        urls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.seaVideos[i]));
                        thumbnails.add(WallpaperUrls.toVideoThumb(WallpaperUrls.seaVideos[i]));
                    }
                    break;
                case 6:
                    for (int i = 0; i < WallpaperUrls.vehicleVideos.length; i++) {
                        urls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.vehicleVideos[i]));
                        thumbnails.add(WallpaperUrls.toVideoThumb(WallpaperUrls.vehicleVideos[i]));
                    }
                    break;
                case 5:
                    for (int i = 0; i < WallpaperUrls.specialVideos.length; i++) {
                        urls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.specialVideos[i]));
                        thumbnails.add(WallpaperUrls.toVideoThumb(WallpaperUrls.specialVideos[i]));
                    }
                    break;
                default:
                    break;
            }

            // Clearing happens only after the switch succeeds; if an exception is thrown earlier,
            // the previous contents stay.
            videoList.clear();
            for (int i = 0; i < urls.size(); i++) {
                FavoriteItem item = new FavoriteItem(urls.get(i), thumbnails.get(i));
                videoList.add(item);
            }

            Log.i("TAG", "initDataGifOL: " + videoList.size() + "\n" + videoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an analytics event with no parameters and only sets the flag. The detail screen opens
     * when the ad closes.
     */
    private void onUserEarnedReward(RewardItem item) {
        FirebaseAnalytics.getInstance(this).logEvent(AdConfig.EVENT_REWARD_EARNED, null);
        RewardAdManager.adShowPending = true;
    }

    private void onRewardAdClosed() {
        if (RewardAdManager.adShowPending) {
            // The flag is cleared before opening, so an ad closed without an earned reward does
            // not open the detail screen.
            RewardAdManager.adShowPending = false;
            openDetailVideo();
        }
    }

    /**
     * Held in fields so the same listener instances go to whichever ad type the dialog picks.
     */
    public OnUserEarnedRewardListener rewardListener = item -> onUserEarnedReward(item);
    public RewardAdManager.AdCallback adCloseListener = () -> onRewardAdClosed();

    public final void initRecyclerView() {
        Intent intent = getIntent();
        // 99 matches no category, giving an empty grid when the extra is absent.
        int position = 99;
        String categoryTitle = "";
        if (intent != null) {
            position = intent.getIntExtra("INDEX_CATEGORY_VIDEO", 99);
            // If this extra is missing, getStringExtra returns null and string concatenation shows
            // "null Video".
            categoryTitle = intent.getStringExtra("INDEX_CATEGORY_TITLE");

            loadCategoryVideos(position);
            titleView.setText(categoryTitle + " Video");

            Log.i("TAG", "initRecyclerView: pos = "+position);
        }

        if (videoList != null) {
            // Shuffling before the adapter is built keeps the grid order and the indices passed to
            // onItemClick in step with the list openDetailVideo reads.
            Collections.shuffle(videoList);
            Log.i("TAG", "initRecyclerView: size = "+videoList);

            ThumbnailAdapter adapter = new ThumbnailAdapter(videoList, this, this);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this,"listVideo Null!",Toast.LENGTH_SHORT).show();
        }
    }

    public final void showAdDialog() {
        RewardDialog rewardDialog = new RewardDialog(this);
        rewardDialog.setListener(new RewardDialog.RewardCallback() {
            @Override
            public void onResult(boolean s) {

                if (s) {
                    // A true result from the dialog uses a rewarded interstitial and false uses a
                    // rewarded ad. Both report back through the same two callbacks.
                    RewardAdManager.getInstance().showRewardedInterstitial(ListVideoOnlineActivity.this, rewardListener, adCloseListener);
                } else {
                    RewardAdManager.getInstance().showRewardedAd(ListVideoOnlineActivity.this, rewardListener, adCloseListener);
                }
            }
        });
        rewardDialog.show(getSupportFragmentManager(), "TAG");
    }

    public void openDetailVideo() {
        FavoriteItem favoriteItem = videoList.get(selectedPosition);
        Intent intent = new Intent(this, DetailVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "link video" key contains a space, so the receiving screen must read the exact same
        // key. The whole list and the index go along so the detail screen gets every item, not
        // just the tapped one.
        intent.putExtra("link video", videoList.get(selectedPosition).getLink());
        intent.putExtra("LIST_VIDEO", videoList);
        intent.putExtra("POSITION_VIDEO", selectedPosition);
        startActivity(intent);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back control registered in setupViews is handled here.
        if (id == R.id.da) {
            onBackPressed();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}

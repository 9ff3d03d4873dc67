/*
 * Shows a three-column grid of GIFs for the category index passed in the intent, and opens a
 * detail screen for the tapped item. loadCategory fills gifList from one WallpaperUrls array,
 * pairing each entry's full URL with its thumbnail URL. setupGifGrid then shuffles the list and
 * hands it to the adapter. Some taps first go through a reward dialog and ad. The reward listener
 * sets the static RewardAdManager.adShowPending flag, and the dismiss callback opens the detail
 * only when that flag is set. selectedPosition carries the tapped index from onItemClick to the
 * later openDetail.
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

import app.ads.AdConfig;
import app.ads.RewardAdManager;
import app.ads.ScreenAdManager;
import app.url.WallpaperUrls;
import app.wallpaper.util.AdPolicy;
import app.wallpaper.adapter.GridWallpaperAdapter;
import ui.dialog.RewardDialog;
import app.model.FavoriteItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListGifOnlineActivity extends BaseActivity implements GridWallpaperAdapter.GridClickListener {


    public RecyclerView recyclerView;
    public TextView titleView;
    public ArrayList<FavoriteItem> gifList = new ArrayList<>();
    public int selectedPosition = 0;

    /**
     * These method references are handed to RewardAdManager so it can report the reward and the
     * ad's dismissal back to this activity.
     */
    public OnUserEarnedRewardListener rewardListener = this::onRewardEarned;


    public RewardAdManager.AdCallback adCloseCallback = this::onAdDismissed;

    /**
     * Only records the reward and raises the flag; the detail opens later, in onAdDismissed, after
     * the ad closes.
     */
    private void onRewardEarned(RewardItem reward) {
        FirebaseAnalytics.getInstance(ListGifOnlineActivity.this).logEvent(AdConfig.EVENT_REWARD_EARNED, null);
        RewardAdManager.adShowPending = true;
    }

    /**
     * Clearing the flag before opening means a dismissal without a reward opens nothing. It also
     * keeps a later dismissal from reopening the detail.
     */
    private void onAdDismissed() {
        if (RewardAdManager.adShowPending) {
            RewardAdManager.adShowPending = false;
            openDetail();
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.ac;
    }

    @Override
    public void setupViews() {
        recyclerView = findViewById(R.id.rr);
        findViewWithListener(R.id.da, this);
        titleView = findViewById(R.id.y0);
        ScreenAdManager.getInstance().showAd(this, 3);
        setupGifGrid();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.da) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(int position) {
        selectedPosition = position;
        // Positions 0 to 8 always open directly, and so do odd positions such as 9 and 11. Even
        // positions from 10 upward need a reward unless ads are removed. The positions refer to
        // the shuffled list.
        if (position >= 9 && !AdPolicy.isRemoveAd() && position % 2 == 0) {
            showRewardDialog();
        } else {
            openDetail();
        }
    }


    /**
     * Indexes 0 to 7 each pick one array, and every entry yields a full URL and a thumb URL at the
     * same index. Any other index, such as the default 99, matches no case, so gifList ends up
     * empty.
     */
    public final void loadCategory(int index) {
        try {
            List<String> gifUrls = new ArrayList<>();
            List<String> thumbUrls = new ArrayList<>();
            switch (index) {
                case 0: {
                    for (int i = 0; i < WallpaperUrls.animalGifs.length; i++) {
                        gifUrls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.animalGifs[i]));
                        thumbUrls.add(WallpaperUrls.toGifThumb(WallpaperUrls.animalGifs[i]));
                    }
                    break;
                }

                case 1: {
                    for (int i = 0; i < WallpaperUrls.loveGifs.length; i++) {
                        gifUrls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.loveGifs[i]));
                        thumbUrls.add(WallpaperUrls.toGifThumb(WallpaperUrls.loveGifs[i]));
                    }
                    break;
                }
                case 2: {
                    for (int i = 0; i < WallpaperUrls.natureGifs.length; i++) {
                        gifUrls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.natureGifs[i]));
                        thumbUrls.add(WallpaperUrls.toGifThumb(WallpaperUrls.natureGifs[i]));
                    }
                    break;
                }

                case 3: {
                    for (int i = 0; i < WallpaperUrls.peopleGifs.length; i++) {
                        gifUrls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.peopleGifs[i]));
                        thumbUrls.add(WallpaperUrls.toGifThumb(WallpaperUrls.peopleGifs[i]));
                    }
                    break;
                }

                case 4: {
                    for (int i = 0; i < WallpaperUrls.spaceGifs.length; i++) {
                        gifUrls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.spaceGifs[i]));
                        thumbUrls.add(WallpaperUrls.toGifThumb(WallpaperUrls.spaceGifs[i]));
                    }
                    break;
                }

                case 5: {
                    for (int i = 0; i < WallpaperUrls.specialGifs.length; i++) {
                        gifUrls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.specialGifs[i]));
                        thumbUrls.add(WallpaperUrls.toGifThumb(WallpaperUrls.specialGifs[i]));
                    }
                    break;
                }
                case 6: {
                    for (int i = 0; i < WallpaperUrls.sportGifs.length; i++) {
                        gifUrls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.sportGifs[i]));
                        thumbUrls.add(WallpaperUrls.toGifThumb(WallpaperUrls.sportGifs[i]));
                    }
                    break;
                }
                case 7: {
                    for (int i = 0; i < WallpaperUrls.otherGifs.length; i++) {
                        gifUrls.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.otherGifs[i]));
                        thumbUrls.add(WallpaperUrls.toGifThumb(WallpaperUrls.otherGifs[i]));
                    }
                    break;
                }

            }

            // Clearing first means a repeated call replaces the items rather than appending to
            // them.
            gifList.clear();
            for (int i = 0; i < gifUrls.size(); i++) {
                FavoriteItem item = new FavoriteItem(gifUrls.get(i), thumbUrls.get(i));
                gifList.add(item);
            }
            Log.i("TAG", "initDataGifOL: " + gifList.size() + "\n" + gifList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setupGifGrid() {
        Intent intent = getIntent();
        if (intent != null) {
            // 99 is used when the extra is absent, which loads no category.
            int index = intent.getIntExtra("INDEX_CATEGORY_GIF", 99);
            String title = intent.getStringExtra("TITLE_CATEGORY_GIF");
            loadCategory(index);
            titleView.setText(title + " Gif");
        }
        if (gifList != null) {

            // The shuffle happens before the adapter is built. The grid, selectedPosition and the
            // list sent to the detail screen therefore all share the same shuffled order.
            Collections.shuffle(gifList);

            GridWallpaperAdapter adapter = new GridWallpaperAdapter(gifList, this, this);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "listImage Null!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog's answer picks the ad type: true shows a rewarded interstitial and false a
     * rewarded ad. Both use the same reward listener and close callback.
     */
    public final void showRewardDialog() {

        RewardDialog rewardDialog = new RewardDialog(this);
        rewardDialog.setListener(isRewarded -> {
            if (isRewarded) {
                RewardAdManager.getInstance().showRewardedInterstitial(this, rewardListener, adCloseCallback);
            } else {
                RewardAdManager.getInstance().showRewardedAd(this, rewardListener, adCloseCallback);
            }
        });
        rewardDialog.show(getSupportFragmentManager(), "TAG");
    }


    /**
     * Passes the whole list as an ArrayList extra, so FavoriteItem must be serializable at
     * runtime. It also passes the tapped item's link and its position in the shuffled list.
     */
    public void openDetail() {

        Intent intent = new Intent(this, DetailGifActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("LIST_GIF", gifList);
        // selectedPosition comes from a grid click, so it indexes an item that exists in gifList.
        intent.putExtra("link video", gifList.get(selectedPosition).getLink());
        intent.putExtra("POSITION_GIF", selectedPosition);
        startActivity(intent);

    }

}

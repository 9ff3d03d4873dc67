/*
 * Shows a grid of online wallpapers for one category and turns taps on them into a detail view, a
 * saved selection toggle, or an apply screen. The category index from the launching intent picks
 * one URL array, which becomes a list of FavoriteItem entries holding a full link and a thumbnail
 * link; the list is then shuffled and bound to the adapter. Each tap goes through onItemAction,
 * which either runs the action at once or first shows a reward dialog. For a deferred action the
 * tapped index and chosen action stay in fields, and runPendingAction replays them when the ad
 * callback fires, but only if onRewardEarned has first set the shared static flag.
 */
package com.obravia.libwallpaper.activitys;

import android.content.Intent;
import android.os.Bundle;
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
import app.wallpaper.adapter.SelectableWallpaperAdapter;
import ui.dialog.RewardDialog;
import app.model.FavoriteItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import liveWallpaper.myapplication.ActivityApply;

/**
 * The activity is its own item listener and its own click listener, and it keeps the last tap in
 * mutable fields that both the direct and the ad-deferred paths read.
 */
public class ListImageOnlineActivity extends BaseActivity implements SelectableWallpaperAdapter.SelectActionListener {
    public RecyclerView recyclerView;
    public TextView titleView;
    /**
     * Shared by the adapter, the detail intent and the apply screen; loadCategoryData refills it
     * and setupFromIntent shuffles it in place, so any position the adapter reports indexes this
     * shuffled order.
     */
    public ArrayList<FavoriteItem> items = new ArrayList<>();
    public SelectableWallpaperAdapter adapter;
    /**
     * The title extra from the intent; used for the header text and passed on to the apply screen.
     */
    public String category;


    @Override
    public int getLayoutResId() {
        return R.layout.aa;
    }

    @Override
    public void setupViews() {
        recyclerView = findViewById(R.id.rq);
        // The back control uses this activity as its listener, and onClick handles it by id.
        findViewWithListener(R.id.l9, this);
        titleView = findViewById(R.id.xz);
        ScreenAdManager.getInstance().loadScreenAd(this);
        // Must come after recyclerView and titleView are looked up, because setupFromIntent writes
        // to both.
        setupFromIntent();
    }

    /**
     * runPendingAction maps TYPE1 to openDetail, TYPE2 to toggleSelectedWallpaper and TYPE3 to
     * openApply.
     */
    public enum ItemAction {
        TYPE1, TYPE2, TYPE3
    }

    private void onRewardEarned(RewardItem rewardItem) {
        // Sets the static flag that runPendingAction checks, so a deferred action replays only
        // after the user earned the reward, not when the ad just closes.
        RewardAdManager.adShowPending = true;
        FirebaseAnalytics.getInstance(this).logEvent(AdConfig.EVENT_REWARD_EARNED, null);
    }

    // Tạo rewardListener
    public OnUserEarnedRewardListener rewardListener = this::onRewardEarned;

    // Tạo callback
    public RewardAdManager.AdCallback adCallback = this::runPendingAction;

    /**
     * Index of the last tapped item, set by onItemAction; toggleSelectedWallpaper and openApply
     * read this field instead of taking a parameter, so they rely on it being set first.
     */
    public int position = 0;
    /**
     * Set by onItemAction before any reward dialog is shown, so a replay runs the action chosen
     * for that tap.
     */
    public ItemAction clickAction;

    // Runs the action that was waiting for the reward to be earned
    private void runPendingAction() {

        // The flag is cleared before the action runs, so a second callback for the same ad finds
        // it false and does nothing.
        if (!RewardAdManager.adShowPending) return;
        RewardAdManager.adShowPending = false;

        switch (clickAction) {
            case TYPE1:
                openDetail(position);
                break;
            case TYPE2:
                toggleSelectedWallpaper();
                break;
            case TYPE3:
                openApply();
                break;
        }
    }

    /**
     * Adds or removes the item's link in the saved string set, depending on the item's current
     * selected state, then writes the set back; adding a link that is already there changes
     * nothing because it is a set.
     */
    public void toggleSelectedWallpaper() {
        // Reads the position field, so an index outside the list throws here.
        FavoriteItem item = items.get(position);

        Set<String> set = AdPolicy.getStringSet("PREFS_SET_STRING_LIST_SELECTED");
        if (!item.isSelected()) {
            set.add(item.getLink());
        } else {
            set.remove(item.getLink());
        }
        AdPolicy.putStringSet("PREFS_SET_STRING_LIST_SELECTED", set);
    }

    /**
     * Picks one URL array by index from 0 to 35 and turns each entry into a full wallpaper URL and
     * a thumbnail URL, kept in two lists of equal length. Any other index, such as the default 99
     * from setupFromIntent, matches no case, so both lists stay empty and items ends up empty. Any
     * exception is caught and printed, and the method returns normally.
     */
    public final void loadCategoryData(int category) {

        try {

            ArrayList<String> listUrl = new ArrayList<>();
            ArrayList<String> listUrlThumb = new ArrayList<>();

            // Each case walks one array from start to end; for example, index 5 with a three-entry
            // array adds three full URLs and three thumbnail URLs, and entry i of one list belongs
            // with entry i of the other.
            switch (category) {
                case 0:
                    for (int i = 0; i < WallpaperUrls.photo4k.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photo4k[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo4k[i]));
                    }
                    break;

                case 1:
                    for (int i = 0; i < WallpaperUrls.photoOcean.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoOcean[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoOcean[i]));
                    }
                    break;

                case 2:
                    for (int i = 0; i < WallpaperUrls.photoBabies.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoBabies[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBabies[i]));
                    }
                    break;

                case 3:
                    for (int i = 0; i < WallpaperUrls.photoVehicles.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoVehicles[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoVehicles[i]));
                    }
                    break;

                case 4:
                    for (int i = 0; i < WallpaperUrls.photoTourism.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoTourism[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTourism[i]));
                    }
                    break;

                case 5:// amoled
                    for (int i = 0; i < WallpaperUrls.photoAmoled.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAmoled[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAmoled[i]));
                    }
                    break;


                case 6:// anime
                    for (int i = 0; i < WallpaperUrls.photoAnime.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAnime[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnime[i]));
                    }
                    break;

                case 7://men
                    for (int i = 0; i < WallpaperUrls.photoMen.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMen[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMen[i]));
                    }
                    break;

                case 8://Kawai
                    for (int i = 0; i < WallpaperUrls.photoKawai.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoKawai[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoKawai[i]));
                    }
                    break;

                case 9://Nature
                    for (int i = 0; i < WallpaperUrls.photoNature.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoNature[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNature[i]));
                    }
                    break;

                case 10://Material
                    for (int i = 0; i < WallpaperUrls.photoMaterial.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMaterial[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMaterial[i]));
                    }
                    break;

                case 11://Space
                    for (int i = 0; i < WallpaperUrls.photoSpace.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoSpace[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSpace[i]));
                    }
                    break;

                case 12://architecture
                    for (int i = 0; i < WallpaperUrls.photoArchitecture.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoArchitecture[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArchitecture[i]));
                    }
                    break;

                case 13://3D
                    for (int i = 0; i < WallpaperUrls.photo3d.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photo3d[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo3d[i]));
                    }
                    break;

                case 14://Art
                    for (int i = 0; i < WallpaperUrls.photoArt.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoArt[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArt[i]));
                    }
                    break;

                case 15://Multi Color
                    for (int i = 0; i < WallpaperUrls.photoMultiColor.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMultiColor[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMultiColor[i]));
                    }
                    break;

                case 16://Animal
                    for (int i = 0; i < WallpaperUrls.photoAnimal.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAnimal[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnimal[i]));
                    }
                    break;

                case 17://Candle
                    for (int i = 0; i < WallpaperUrls.photoCandle.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoCandle[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCandle[i]));
                    }
                    break;

                case 18://Texture
                    for (int i = 0; i < WallpaperUrls.photoTexture.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoTexture[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTexture[i]));
                    }
                    break;

                case 19://Abstract
                    for (int i = 0; i < WallpaperUrls.photoAbstract.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAbstract[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAbstract[i]));
                    }
                    break;

                case 20://Quotes
                    for (int i = 0; i < WallpaperUrls.photoQuotes.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoQuotes[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoQuotes[i]));
                    }
                    break;

                case 21://Game
                    for (int i = 0; i < WallpaperUrls.photoGame.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoGame[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGame[i]));
                    }
                    break;

                case 22://Minimal
                    for (int i = 0; i < WallpaperUrls.photoMinimal.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMinimal[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMinimal[i]));
                    }
                    break;

                case 23://Bokeh
                    for (int i = 0; i < WallpaperUrls.photoBokeh.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoBokeh[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBokeh[i]));
                    }
                    break;

                case 24://Neon
                    for (int i = 0; i < WallpaperUrls.photoNeon.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoNeon[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNeon[i]));
                    }
                    break;

                case 25://Stock
                    for (int i = 0; i < WallpaperUrls.photoStock.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoStock[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoStock[i]));
                    }
                    break;

                case 26://Aircraft
                    for (int i = 0; i < WallpaperUrls.photoAircraft.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAircraft[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAircraft[i]));
                    }
                    break;

                case 27://Reflections
                    for (int i = 0; i < WallpaperUrls.photoReflections.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoReflections[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoReflections[i]));
                    }
                    break;

                case 28://Mask
                    for (int i = 0; i < WallpaperUrls.photoMask.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMask[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMask[i]));
                    }
                    break;

                case 29://Cartoon
                    for (int i = 0; i < WallpaperUrls.photoCartoon.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoCartoon[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCartoon[i]));
                    }
                    break;

                case 30://Macro
                    for (int i = 0; i < WallpaperUrls.photoMacro.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMacro[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMacro[i]));
                    }
                    break;

                case 31://Food
                    for (int i = 0; i < WallpaperUrls.photoFood.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoFood[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFood[i]));
                    }
                    break;

                case 32://Flower
                    for (int i = 0; i < WallpaperUrls.photoFlower.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoFlower[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFlower[i]));
                    }
                    break;

                case 33://Girl
                    for (int i = 0; i < WallpaperUrls.photoGirl.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoGirl[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGirl[i]));
                    }
                    break;

                case 34://Love
                    for (int i = 0; i < WallpaperUrls.photoLove.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoLove[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoLove[i]));
                    }
                    break;

                // Index 35 fills the lists from the photoSports array.
                case 35://Heart
                    for (int i = 0; i < WallpaperUrls.photoSports.length; i++) {
                        listUrl.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoSports[i]));
                        listUrlThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSports[i]));
                    }
                    break;

            }
            // Clearing happens only after the switch, so if building the URLs throws, the earlier
            // contents of items are kept.
            items.clear();
            for (int i = 0; i < listUrl.size(); i++) {
                // Pairs the two lists by index, so each FavoriteItem gets the full URL and the
                // thumbnail made from the same array entry.
                FavoriteItem item = new FavoriteItem(listUrl.get(i), listUrlThumb.get(i));
                items.add(item);
            }
            Log.i("TAG", "initData: " + items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the category index (99 if absent) and title from the intent, loads the list, sets the
     * header, then builds the grid. The glitter extra decides the layout: without it the adapter
     * uses mode 1 with three columns, with it mode 2 with two columns and a title ending in "
     * glitter background".
     */
    public final void setupFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            int categoryIndex = intent.getIntExtra("INDEX_CATEGORY", 99);

            category = intent.getStringExtra("TITLE_CATEGORY");
            loadCategoryData(categoryIndex);

            // The null check comes first, so a missing extra counts as not glitter rather than
            // failing on equals.
            if (intent.getStringExtra("GLITTER_WALLPAPER") != null && intent.getStringExtra("GLITTER_WALLPAPER").equals("GLITTER_WALLPAPER")) {
                titleView.setText(category + " glitter background");

            } else {
                titleView.setText(category);
            }


        }
        if (items != null) {
            // Shuffling changes the display order on each launch; positions from the adapter, the
            // detail intent and the apply screen all refer to this shuffled order.
            Collections.shuffle(items);
            // Initialize the adapter with the shuffled list
            adapter = new SelectableWallpaperAdapter(items, this,this, intent.getStringExtra("TITLE_CATEGORY"), 1);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

            if (intent.getStringExtra("GLITTER_WALLPAPER") != null && intent.getStringExtra("GLITTER_WALLPAPER").equals("GLITTER_WALLPAPER")) {
                // Replaces the mode 1 adapter made above, so in glitter mode only this mode 2
                // adapter and the two-column layout reach the RecyclerView.
                adapter = new SelectableWallpaperAdapter(items, this,this, intent.getStringExtra("TITLE_CATEGORY"), 2);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

            }
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "listImage Null!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both dialog answers show an ad with the same reward listener and callback: agreeing picks a
     * rewarded interstitial, declining a rewarded ad. The deferred action therefore replays the
     * same way either way.
     */
    public final void showRewardDialog() {
        RewardDialog dialog = new RewardDialog(ListImageOnlineActivity.this);
        dialog.setListener(new RewardDialog.RewardCallback() {
            @Override
            public void onResult(boolean agreed) {
                if (agreed) {
                    RewardAdManager.getInstance().showRewardedInterstitial(ListImageOnlineActivity.this, rewardListener, adCallback);
                } else {
                    RewardAdManager.getInstance().showRewardedAd(ListImageOnlineActivity.this, rewardListener, adCallback);

                }
            }
        });
        dialog.show(getSupportFragmentManager(), "TAG");
    }

    /**
     * Sends the whole shuffled list and the tapped index, so the detail screen can start at the
     * same item in the same order; the list goes as a Serializable extra along with its items.
     */
    public void openDetail(int position) {
        Intent intent = new Intent(this, DetailImageActivity.class);
        // The new task flag is added on top of a launch from an existing activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data_image", items);
        intent.putExtra("position_image", position);
        startActivity(intent);
    }

    /**
     * Sends the tapped item's full link, thumbnail link and the category title in a Bundle; the
     * item comes from the position field, so this must follow onItemAction.
     */
    public void openApply() {
        FavoriteItem item = items.get(position);
        Intent intent = new Intent(this, ActivityApply.class);
        Bundle bundle = new Bundle();
        bundle.putString("GLITTER_BACKGROUND_PATH", item.getLink());
        bundle.putString("GLITTER_BACKGROUND_THUMB_PATH", item.getLinkThumb());
        bundle.putString("TITLE_GLITTER", category);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; clicks from any other view do nothing here.
        if (v.getId() == R.id.l9) {
            onBackPressed();
        }
    }

    // Some items past the first ones ask for a reward ad before the action runs
    @Override
    public void onItemAction(int actionType, int pos) {
        // Stored before any branch so both the direct call and the later replay in
        // runPendingAction use the same index.
        this.position = pos;
        // Action type 2 leads to the apply path; any other type leads to the detail or selection
        // path.
        if (actionType != 2) {
            // The saved preference chooses the action: true opens the detail view (TYPE1), false
            // toggles the item in the saved selection (TYPE2).
            if (AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false)) {
                clickAction = ItemAction.TYPE1;
                // Positions 0 to 8 never ask for a reward, and from 9 only even positions do,
                // unless the user is premium; for example position 9 or 11 runs at once while 10
                // or 12 shows the dialog.
                if (pos >= 9 && !AdPolicy.isPremium() && pos % 2 == 0) {
                    showRewardDialog();
                } else {
                    openDetail(pos);
                }
            } else {
                clickAction = ItemAction.TYPE2;
                if (pos >= 9 && !AdPolicy.isPremium() && pos % 2 == 0) {
                    showRewardDialog();
                } else {
                    toggleSelectedWallpaper();
                }
            }
        } else {
            clickAction = ItemAction.TYPE3;
            // The apply path gates every third position from 3 on, such as 3, 6 and 9, for users
            // who are not premium; position 0 and positions like 4 or 5 open the apply screen at
            // once.
            if (pos >= 3 && !AdPolicy.isPremium() && pos % 3 == 0) {
                showRewardDialog();
            } else {
                openApply();
            }
        }
    }
}

/*
 * Shows a fixed catalogue of 4D wallpapers in a three-column grid and opens Detail4dActivity for
 * the tapped one, gating some positions behind a rewarded ad. loadWallpapers builds the list from
 * the WallpaperUrls arrays before the adapter is created. openItem records selectedPosition, then
 * either opens the detail directly or shows RewardDialog; on the ad path, rewardListener marks the
 * reward as earned and rewardCallback opens the detail only when that mark is set.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libwallpaper.activitys.Detail4dActivity;
import com.moro.live.wallpapers3d.R;

import app.wallpaper.util.AdPolicy;
import app.ads.RewardAdManager;
import app.ads.AdConfig;
import app.wallpaper.adapter.Wallpaper4dAdapter;
import app.model.Wallpaper4d;
import ui.dialog.RewardDialog;
import app.url.WallpaperUrls;

import java.util.ArrayList;

public class Wallpaper4dFragment extends Fragment implements Wallpaper4dAdapter.OnItemClickListener {
    public static final String logTag=Wallpaper4dFragment.class.getName();
    public static Wallpaper4dFragment instance;
    public final ArrayList<Wallpaper4d> wallpapers = new ArrayList<>();
    public RecyclerView recyclerView;
    public Wallpaper4dAdapter adapter;


    public static Wallpaper4dFragment getInstance() {
        if (instance == null) {
            instance = new Wallpaper4dFragment();
        }

        return instance;
    }

    public int selectedPosition=0;
    /**
     * Logs the reward event and sets the shared pendingReward flag.
     */
    public final OnUserEarnedRewardListener rewardListener = item -> onUserEarnedReward(item);
    /**
     * Runs when the ad closes; the detail opens only if a reward was earned before that.
     */
    public final RewardAdManager.AdCallback rewardCallback = () -> onRewardDismissed();

    private void onUserEarnedReward(RewardItem item) {
        FirebaseAnalytics.getInstance(getActivity()).logEvent(AdConfig.EVENT_REWARD_EARNED, null);
        RewardAdManager.pendingReward = true;
    }

    private void onRewardDismissed() {
        // The flag is cleared before opening, so one reward opens the detail once.
        if (RewardAdManager.pendingReward) {
            RewardAdManager.pendingReward = false;
            openDetail();
        }
    }



    @Override
    public void onItemClick(int position) {
        openItem(position);
    }




    /**
     * Entry i pairs background4d[i], as both thumbnail and full image, with item1Wallpapers4d[i]
     * and item2Wallpapers4d[i]; the loop length comes from background4d alone. An exception in the
     * first loop skips the second, leaving wallpapers empty.
     */
    public final void loadWallpapers() {
        try {
            ArrayList<String> thumbnails = new ArrayList<>();
            ArrayList<String> images = new ArrayList<>();
            ArrayList<String> item1Images = new ArrayList<>();
            ArrayList<String> item2Images = new ArrayList<>();

            wallpapers.clear();

            for (int i = 0; i < WallpaperUrls.background4d.length; i++) {
                thumbnails.add(WallpaperUrls.toThumbnailUrl(WallpaperUrls.background4d[i]));
                images.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.background4d[i]));
                item1Images.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.item1Wallpapers4d[i]));
                item2Images.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.item2Wallpapers4d[i]));
            }

            for (int i = 0; i < images.size(); i++) {
                Wallpaper4d wallpaper4d = new Wallpaper4d(thumbnails.get(i), images.get(i), item1Images.get(i), item2Images.get(i));
                wallpapers.add(wallpaper4d);
            }
            Log.i("TAG", "4d_list: "+wallpapers.size());
            Log.i("TAG", "4d_list: "+wallpapers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews(View view) {


        // The list is filled before the adapter is built over it.
        loadWallpapers();

        recyclerView = view.findViewById(R.id.rl);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new Wallpaper4dAdapter(this.wallpapers, getActivity(), this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Log.i(logTag, "initViews: " + wallpapers.size() + "\n" + wallpapers);

    }

    public final void showRewardDialog() {
        RewardDialog dialog = new RewardDialog(getActivity());
        dialog.setListener(new RewardDialog.RewardCallback() {
            @Override
            public void onResult(boolean watch) {
                if (watch) {
                    RewardAdManager.getInstance().showRewardedInterstitial(getActivity(), rewardListener, rewardCallback);
                } else {
                    RewardAdManager.getInstance().showRewardedAd(getActivity(), rewardListener, rewardCallback);
                }
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "TAG");
    }



    public void openDetail(){
        Intent intent = new Intent(getContext(), Detail4dActivity.class);
        // The whole list goes with the stored position, so the detail screen opens at the tapped
        // item.
        intent.putExtra("data_image", wallpapers);
        intent.putExtra("position_image", selectedPosition);
        startActivity(intent);
    }
    /**
     * selectedPosition is set first so the post-ad callback opens the right item. Example:
     * position 10 shows the reward dialog when ads are not removed, while 9 (odd) and 8 (below 9)
     * open at once.
     */
    public final void openItem(int position) {
        selectedPosition=position;
        // From position 9 on, every even item asks for a rewarded ad first unless ads are off
        if (position >= 9 && !AdPolicy.isRemoveAd() && position % 2 == 0) {
            showRewardDialog();
        } else {
            openDetail();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bp, container, false);
        // initViews runs before the view is returned, so the grid is already filled when it is
        // shown.
        initViews(view);


        return view;
    }

}

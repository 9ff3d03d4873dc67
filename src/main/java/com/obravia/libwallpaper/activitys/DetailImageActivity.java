/*
 * Shows the images passed in the launching intent in a full-screen pager and lets the user share,
 * download, favorite or set the current one as wallpaper. Share and set-wallpaper need a local
 * copy, looked up by getLocalImagePath; if there is none, they record themselves in pendingAction
 * and start a download, and onSuccess runs them again once the WallpaperDownloader reports back.
 * For some positions and non-premium users, onClick shows a reward prompt instead and stores the
 * chosen action in currentAction. runPendingAction performs that action after the ad, but only if
 * onRewardEarned set the shared RewardAdManager.adShowPending flag. Favorite state lives in
 * FavoriteDatabase and is shown by the favorite icon, which is refreshed on page change and on
 * resume.
 */
package com.obravia.libwallpaper.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libappglobal.AppDataProgress;
import com.obravia.libwallpaper.broadcast.BroadcastReceiverFavorite;
import com.moro.live.wallpapers3d.R;

import app.ads.AdConfig;
import app.ads.RewardAdManager;
import app.ads.ScreenAdManager;
import app.wallpaper.util.AdPolicy;
import app.wallpaper.util.WallpaperDownloader;
import app.wallpaper.adapter.BannerPagerAdapter;
import ui.dialog.RewardDialog;
import app.util.FavoriteDatabase;
import app.model.FavoriteItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class DetailImageActivity extends AppCompatActivity implements View.OnClickListener, WallpaperDownloader.DownloadListener {
    public static final String CLASS_NAME = DetailImageActivity.class.getName();
    /**
     * Built once at class load from the data directory and the package name, usually
     * "/data/data/<package>"; getLocalImagePath looks for downloaded images under its
     * "/Wallpapers/" subfolder.
     */
    public final static String appDataDir = Environment.getDataDirectory().getPath() + "/data/" + AppDataProgress.getInstance().getPackageName();

    public FavoriteDatabase favoriteDb;
    public ViewPager viewPager;
    public ImageView backBtn, shareBtn, downloadBtn, favoriteBtn, setWallpaperBtn;
    public BannerPagerAdapter pagerAdapter;
    /**
     * Filled from the intent in initViews and handed to the pager adapter; every action reads the
     * entry at position, and toggleFavorite returns early while updateFavoriteIcon catches when
     * position is out of range.
     */
    public ArrayList<FavoriteItem> images = new ArrayList<>();
    /**
     * position is the pager page whose image the buttons act on; pendingAction is 1 for a plain
     * download, 2 when a share waits for the download to finish and 3 when set-as-wallpaper waits
     * for it.
     */
    public int position, pendingAction = 1;

    /**
     * Only raises the static flag through onRewardEarned; the action itself runs in
     * rewardCallback, so an ad closed without a reward leads to nothing.
     */
    public OnUserEarnedRewardListener rewardListener = rewardItem -> {
        onRewardEarned(rewardItem);
    };

    /**
     * Called by RewardAdManager after the ad; runs the action chosen in onClick through
     * runPendingAction.
     */
    public RewardAdManager.AdCallback rewardCallback = () -> {
        runPendingAction();
    };
    /**
     * Selects what runPendingAction performs after a reward; each onClick branch sets it before
     * the reward check.
     */
    public enum ActionType { FAVORIST, TSHARE, TDOWNLOAD, SET_WALLPAPER }
    public ActionType currentAction = ActionType.FAVORIST;

    /**
     * Logs the reward event to Firebase Analytics and sets the flag that runPendingAction
     * consumes.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        FirebaseAnalytics.getInstance(this).logEvent(AdConfig.EVENT_REWARD_EARNED, null);
        RewardAdManager.adShowPending = true;
    }

    private void runPendingAction() {
        // The flag is static and is cleared before the action runs, so one reward triggers at most
        // one action.
        if (RewardAdManager.adShowPending){
            RewardAdManager.adShowPending = false;
            switch (currentAction) {
                case TSHARE:
                    shareImage();
                    break;
                case TDOWNLOAD:
                    downloadImage();
                    break;
                case FAVORIST:
                    toggleFavorite();
                    break;
                case SET_WALLPAPER:
                    setAsWallpaper();
                    break;
            }
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
        setContentView(R.layout.a7);
        initViews();
        ScreenAdManager.getInstance().showAd(this, 3);
    }

    public final void initViews() {
        setWallpaperBtn = findViewById(R.id.kd);
        setWallpaperBtn.setOnClickListener(this);

        backBtn = findViewById(R.id.k4);
        backBtn.setOnClickListener(this);

        // Lists under both keys are appended, so an intent carrying both shows them one after the
        // other.
        if (getIntent().getSerializableExtra("data_image") != null) {
            Collection<FavoriteItem> temp = (Collection<FavoriteItem>) getIntent().getSerializableExtra("data_image");
            images.addAll(temp);
        }

        if (getIntent().getSerializableExtra("LIST_IMAGE") != null) {
            Collection<FavoriteItem> temp = (Collection<FavoriteItem>) getIntent().getSerializableExtra("LIST_IMAGE");
            Log.i(CLASS_NAME, "initViewsDetail: " + images);
            images.addAll(temp);
        }

        // -11 marks a missing extra, so position stays 0 when neither key is present;
        // "POSITION_IMAGE" is read last and wins when both are set.
        if (getIntent().getIntExtra("position_image", -11) != -11) {
            position = getIntent().getIntExtra("position_image", 1);
        }

        if (getIntent().getIntExtra("POSITION_IMAGE", -11) != -11) {
            position = getIntent().getIntExtra("POSITION_IMAGE", 1);
        }

        favoriteBtn = findViewById(R.id.k9);
        favoriteBtn.setOnClickListener(this);

        viewPager = findViewById(R.id.r1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared position in step with the visible page so the buttons and the
                // favorite icon refer to that page.
                DetailImageActivity.this.position = position;
                updateFavoriteIcon();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new BannerPagerAdapter(images, this);
        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter is attached so the pager opens on the requested image.
        viewPager.setCurrentItem(position);

        shareBtn = findViewById(R.id.ke);
        downloadBtn = findViewById(R.id.k6);
        shareBtn.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
    }

    public final void setAsWallpaper() {
        // Recorded before the lookup so that, if a download starts, onSuccess comes back here
        // instead of only showing a toast.
        pendingAction = 3;
        String imagePath = getLocalImagePath();

        if (imagePath.equals(""))
            downloadImage();
        else {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The file is passed as a content URI under the authority "<package>.provider" with
            // read permission granted, so the receiving app can open it.
            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getApplicationContext().getPackageName() + ".provider",
                    toFile(imagePath));
            intent.setDataAndTypeAndNormalize(photoURI, "image/jpeg");
            intent.putExtra("mimeType", "image/jpeg");
            // ACTION_ATTACH_DATA with type image/jpeg lets the user pick which app applies the
            // picture.
            startActivity(Intent.createChooser(intent, "Set as:"));
        }
    }

    public final File toFile(String path) {
        return new File(path);
    }

    public final void shareImage() {
        // As in setAsWallpaper, a missing file starts a download and onSuccess calls shareImage
        // again.
        pendingAction = 2;
        String imagePath = getLocalImagePath();
        File file;
        if (!imagePath.equals("")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            file = new File(imagePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri imgUri = FileProvider.getUriForFile(getBaseContext(),
                        getBaseContext().getApplicationContext().getPackageName() + ".provider",
                        toFile(imagePath));

                intent.putExtra(Intent.EXTRA_STREAM, imgUri);
                Log.i("TAG", "shareFileImage: if" + imgUri);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "Share image"));
        } else
            downloadImage();
    }

    /**
     * An existing local copy only gives a toast; otherwise the file name is the link's last path
     * segment ("a/b/c.jpg" gives "c.jpg"), passed with folder "4kWall" to WallpaperDownloader,
     * with this activity as callback.
     */
    public final void downloadImage() {
        String imagePath = getLocalImagePath();
        if (!imagePath.equals("")) {
            Toast.makeText(this, "Image already exist!", Toast.LENGTH_SHORT).show();
        } else {
            String fileName = images.get(position).getLink();
            String folder = "4kWall";
            if (fileName.contains("/")) {
                int lastSlashPos = fileName.lastIndexOf("/");
                fileName = fileName.substring(lastSlashPos + 1);
            }
            WallpaperDownloader downloadTask = new WallpaperDownloader(this, fileName, folder);
            downloadTask.setCallback(this);
            // The task starts only for links containing "http"; other links start no download.
            if (images.get(position).getLink().contains("http")) {
                downloadTask.execute(images.get(position).getLink());
            }
        }
    }

    /**
     * Returns the link itself when it already names a file on disk. Otherwise it returns the path
     * under appDataDir/Wallpapers/ built from the link's last segment if that file exists, else
     * "". For "x/y/z.jpg" not on disk, it checks appDataDir + "/Wallpapers/z.jpg".
     */
    public final String getLocalImagePath() {
        String imagePath = "";
        String imgSrcName = images.get(position).getLink();
        if (new File(imgSrcName).isFile())
            return imgSrcName;
        if (imgSrcName.contains("/")) {
            int lastSlashPos = imgSrcName.lastIndexOf("/");
            imgSrcName = imgSrcName.substring(lastSlashPos + 1);
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(appDataDir);
        stringBuilder.append("/Wallpapers/");
        stringBuilder.append(imgSrcName);
        File checkImageFile = new File(stringBuilder.toString());
        if (checkImageFile.exists()) {
            imagePath = stringBuilder.toString();
            return stringBuilder.toString();
        }
        return imagePath;
    }


    @Override
    public void onClick(View v) {
        // Each action branch sets currentAction first so that a reward prompt knows what to run
        // afterwards; with this check, positions 10, 12 and 14 prompt non-premium users, while 9
        // and 11 act directly because position % 2 is 1.
        int id = v.getId();
        // From the tenth image on, every second one asks for a reward unless premium
        if (id == R.id.k4) {
            onBackPressed();
        } else if (id == R.id.k6) {
            currentAction = ActionType.TDOWNLOAD;
            if(position >= 9 && !AdPolicy.isPremium() && position%2==0){
                showRewardPrompt();

            }else {
                downloadImage();
            }
        } else if (id == R.id.k9) {
            currentAction = ActionType.FAVORIST;
            if (position >= 9 && !AdPolicy.isPremium() && position % 2 == 0) {
                showRewardPrompt();
            } else {
                toggleFavorite();
            }
        }else if (id == R.id.kd) {
            currentAction = ActionType.SET_WALLPAPER;

            // These two preferences are reset on every set-wallpaper click, before the reward
            // check and whatever it decides.
            AdPolicy.putBoolean("SET_AUTO_WALL_CHANGER", false);
            AdPolicy.putInt("COUNT_WALL_AUTO", 0);
            if (position >= 9 && !AdPolicy.isPremium() && position % 2 == 0) {
                showRewardPrompt();

            }else {
                setAsWallpaper();
            }
        }else if (id == R.id.ke) {
            currentAction = ActionType.TSHARE;
            if(position >= 9 && !AdPolicy.isPremium() && position%2==0){
                showRewardPrompt();

            }else {
                shareImage();
            }
        }
    }

    public final void toggleFavorite() {
        if (favoriteDb == null) {
            favoriteDb = new FavoriteDatabase(this);
        }
        Cursor cursor;
        // Returns before any database access when position is out of range, for example an empty
        // list with position 0.
        if(position >= images.size()){
            return;
        }
        // A row for the link means the image is a favorite, so the same button adds it when the
        // count is 0 and removes it otherwise.
        cursor = favoriteDb.queryFavorite(images.get(position).getLink());
        Intent broadcastIntent = new Intent(BroadcastReceiverFavorite.ACTION_FAVORITE);
        // The broadcast is sent only after a successful add or delete; a -1 result from the
        // database shows an error toast and leaves the icon unchanged.
        broadcastIntent.putExtra("LIVDSRZULELA", ".jpg");

        if (cursor.getCount() == 0) {
            if (favoriteDb.addFavorite(images.get(position)) == -1) {
                Toast.makeText(this, getResources().getString(R.string.d_), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.dk), Toast.LENGTH_SHORT).show();
                // Icon l2 marks a favorite and l1 a non-favorite, matching updateFavoriteIcon.
                favoriteBtn.setImageResource(R.drawable.l2);
                sendBroadcast(broadcastIntent);
            }
        } else {
            if (favoriteDb.deleteFavorite(images.get(position).getLink()) == -1) {
                Toast.makeText(this, getResources().getString(R.string.d8), Toast.LENGTH_SHORT).show();
            } else {
                sendBroadcast(broadcastIntent);
                Toast.makeText(this, getResources().getString(R.string.dj), Toast.LENGTH_SHORT).show();
                favoriteBtn.setImageResource(R.drawable.l1);
            }
        }
        // Reached on both branches; the early return above happens before any cursor is opened.
        cursor.close();
    }

    /**
     * Sets the icon from the database for the current position; any failure, such as an empty
     * image list, is printed and leaves the icon as it was.
     */
    public final void updateFavoriteIcon() {
        try {
            if (favoriteDb == null) favoriteDb = new FavoriteDatabase(this);
            Cursor cursor = favoriteDb.queryFavorite(images.get(position).getLink());
            if (cursor.getCount() == 0) {
                favoriteBtn.setImageResource(R.drawable.l1);
            } else {
                favoriteBtn.setImageResource(R.drawable.l2);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            updateFavoriteIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String filePath) {
        if (pendingAction == 2) {
            shareImage();
        } else if (pendingAction == 3) {
            setAsWallpaper();
        }else {
            Toast.makeText(this, "Download image finish", Toast.LENGTH_SHORT).show();
        }
        pendingAction = 1;
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, "Download fail", Toast.LENGTH_SHORT).show();
        pendingAction = 1;
    }


    public final void showRewardPrompt() {
        // A confirmed dialog shows a rewarded interstitial and a declined one shows a rewarded ad;
        // both use the same listener and callback, so either path ends in runPendingAction.
        RewardDialog dialog = new RewardDialog(this);
        dialog.setListener(isConfirmed -> {
            if(isConfirmed) {
                RewardAdManager.getInstance().showRewardedInterstitial(DetailImageActivity.this, rewardListener, rewardCallback);
            }else {
                RewardAdManager.getInstance().showRewardedAd(DetailImageActivity.this, rewardListener, rewardCallback);

            }

        });
        dialog.show(getSupportFragmentManager(), "TAG");

    }


    @Override
    public void onDownloadStart() {

    }

}

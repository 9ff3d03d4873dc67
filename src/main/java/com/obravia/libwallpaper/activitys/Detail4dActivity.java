/*
 * Pages through a list of 4D wallpapers passed in the launching intent and, when the set button is
 * pressed, hands the selected one to LiveWallpaperService. setWallpaper is the hub. When the main
 * image file is missing it starts up to four downloads through downloadImage, and onSuccess calls
 * setWallpaper again once all four have reported back. When the file is present, setWallpaper
 * copies it into private storage, writes shared preferences, rebuilds the layer list in
 * loadWallpaperData and opens the system live wallpaper picker. For some positions a rewarded ad
 * comes first: onRewardEarned sets a shared flag, and resumeAfterReward consumes that flag when
 * the ad closes.
 */
package com.obravia.libwallpaper.activitys;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.obravia.wallpaper4d.service.LiveWallpaperService;
import com.moro.live.wallpapers3d.R;

import app.ads.AdConfig;
import app.ads.RewardAdManager;
import app.wallpaper.adapter.ImagePagerAdapter;
import app.model.Wallpaper4d;
import app.util.FileUtils;
import app.util.ImageDownloader;
import app.url.WallpaperItem;
import app.wallpaper.util.AdPolicy;
import ui.dialog.RewardDialog;
import app.ui.fragment.Wallpaper4dFragment2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

public class Detail4dActivity extends AppCompatActivity implements View.OnClickListener, ImageDownloader.Listener {
    /**
     * Used as the log tag for download and layer messages.
     */
    public static final String className = Detail4dActivity.class.getName();

    /**
     * Filled once from the intent in initViews and shared with the pager adapter; position indexes
     * into it, so it must not be empty when the set button is pressed.
     */
    public ArrayList<Wallpaper4d> images = new ArrayList<>();
    /**
     * Index of the visible page, kept in sync by onPageSelected and read by every path, download,
     * layer and reward-gating step.
     */
    public int position;
    public ImagePagerAdapter pagerAdapter;

    // set to 3 before a wallpaper download, reset to 1 when a download finishes
    public int pendingMode = 1;
    public ViewPager wallpaperPager;
    /**
     * Editor over the default shared preferences, created in onCreate before initViews;
     * setWallpaper and launchLiveWallpaperPicker depend on it being non-null.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Cycles 1, 2, 1, ... through (pictureToggle % 2) + 1, starting from 0 so the first value is
     * 1.
     */
    public int pictureToggle = 0;
    public ImageView setButton;
    public ImageView backButton;
    /**
     * Compared against 4 in onSuccess; downloadImage resets it at the start of each batch.
     */
    public int downloadCount = 0; // Để theo dõi số lần tải về đã hoàn thành
    /**
     * Layer items in fixed order background, item1, item2, rebuilt by loadWallpaperData.
     */
    public ArrayList<WallpaperItem> list;

    /**
     * Held as fields so both rewarded ad types in showRewardDialog share the same reward handler
     * and the same dismiss handler.
     */
    public OnUserEarnedRewardListener onUserEarnedRewardListener = item -> onRewardEarned(item);
    public RewardAdManager.AdCallback onAdDismiss = () -> resumeAfterReward();


    /**
     * Returns true only when the current wallpaper is a live wallpaper whose service class name
     * equals LiveWallpaperService; a static wallpaper gives null info and therefore false.
     */
    public static boolean isLiveWallpaperActive(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        return wallpaperInfo != null && LiveWallpaperService.class.getName().equals(wallpaperInfo.getServiceName());
    }

    /**
     * Only records that the reward was earned; the wallpaper is applied later, in
     * resumeAfterReward, when the ad is dismissed.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        FirebaseAnalytics.getInstance(this).logEvent(AdConfig.EVENT_REWARD_EARNED, null);
        RewardAdManager.adShowPending = true;
    }

    /**
     * Runs on ad dismissal. Closing the ad without earning the reward leaves the flag false, so
     * nothing is set. Clearing the flag before calling setWallpaper means one reward applies
     * exactly one wallpaper.
     */
    private void resumeAfterReward() {
        if (RewardAdManager.adShowPending) {
            RewardAdManager.adShowPending = false;
            setWallpaper();
        }
    }

    public final String getLocalWallpaperPath() {
        String fileName;
        StringBuilder path = new StringBuilder(ImageDownloader.dataDir + "/Wallpapers4D/");
        fileName = images.get(position).getImageUrl();
        if (fileName.contains("/")) {
            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        }
        path.append(fileName);
        boolean isFileExist = toFile(path.toString()).exists();
        if (isFileExist) {
            return path.toString();
        } else {
            return "";
        }
    }

    public final File toFile(String path) {
        return new File(path);
    }

    /**
     * Starts one ImageDownloader per URL in the order image, background, item1, item2, each
     * reporting to this activity. Downloads begin only when the background URL contains "http";
     * otherwise no callback follows. An existing main image only produces a toast.
     */
    public final void downloadImage() {
        String localPath = getLocalWallpaperPath();
        if (localPath.equals("")) { // not exist
            String fileName = localPath;
            String imageUrl, backgroundUrl, item1Url, item2Url;

            imageUrl = images.get(position).getImageUrl();
            backgroundUrl = images.get(position).getBackgroundUrl();
            item1Url = images.get(position).getItem1Url();
            item2Url = images.get(position).getItem2Url();

            // Each batch must count from zero so that onSuccess reaches 4 only after this batch's
            // four downloads.
            downloadCount = 0;
            ArrayList<String> arrayFile = new ArrayList<>();
            arrayFile.add(imageUrl);
            arrayFile.add(backgroundUrl);
            arrayFile.add(item1Url);
            arrayFile.add(item2Url);

            for (int i = 0; i < arrayFile.size(); i++) {
                // The saved name is the last path segment of each URL, so the main image lands
                // where getLocalWallpaperPath looks for it.
                if (imageUrl.contains("/")) {
                    fileName = arrayFile.get(i).substring(arrayFile.get(i).lastIndexOf("/") + 1);
                }

                // The folder name matches the "Wallpapers4D" directory that getLocalWallpaperPath
                // and loadWallpaperData read.
                ImageDownloader downloader = new ImageDownloader(this, fileName, "Wallpapers4D");
                downloader.setListener(this);
                if (images.get(position).getBackgroundUrl().contains("http")) {
                    downloader.execute(arrayFile.get(i));
                }
            }
        } else {
            Toast.makeText(this, "Image already exist!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failed download only logs and shows a toast; downloadCount keeps its value until the next
     * downloadImage resets it.
     */
    @Override
    public void onError(String error) {
        Log.i(className, "DownloadFail: " + error);
        Toast.makeText(this, "download fail", Toast.LENGTH_SHORT).show();
    }

    /**
     * Lists the .png files under /Wallpapers4D and keeps those whose name contains "layer" +
     * (position + 1) + "_4d". For example, position 2 keeps names containing "layer3_4d". From
     * these it picks the background, item1 and item2 files by substring, records each path in
     * AdPolicy and publishes the three items to AppDataProgress.
     */
    public final void loadWallpaperData() {
        list = new ArrayList<>();
        ArrayList<String> files = FileUtils.listWallpapers("/Wallpapers4D", ".png");
        ArrayList<String> layerFiles = new ArrayList<>();
        if (files != null) {
            list.clear();
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).contains("layer" + (position + 1) + "_4d")) {
                    layerFiles.add(files.get(i));
                }
            }
            WallpaperItem background = null,
                    item1 = null,
                    item2 = null;
            // When several files match the same keyword, the last one listed wins; a layer with no
            // match stays null.
            for (int i = 0; i < layerFiles.size(); i++) {
                if (layerFiles.get(i).contains("background")) {
                    AdPolicy.setLink4dBackground(layerFiles.get(i));
                    // Each layer gets its own float in WallpaperItem: 2.0 for background, 1.0 for
                    // item1 and 0.5 for item2.
                    background = new WallpaperItem(layerFiles.get(i), 2.0f);
                }
                if (layerFiles.get(i).contains("item1")) {
                    AdPolicy.setLink4dLayer1(layerFiles.get(i));
                    item1 = new WallpaperItem(layerFiles.get(i), 1.0f);
                }
                if (layerFiles.get(i).contains("item2")) {
                    AdPolicy.setLink4dLayer2(layerFiles.get(i));
                    item2 = new WallpaperItem(layerFiles.get(i), 0.5f);
                }
            }
            // Null entries are added too, so the list always holds three slots in the same order
            // once files were listed.
            list.add(background);
            list.add(item1);
            list.add(item2);
            Log.i(className, "initDataWallpaper: " + list);
        }
        // Runs even when listing returned null, publishing an empty list in that case.
        AppDataProgress.getInstance().setLayers(list);
    }


    /**
     * Called once per finished download. Only the fourth success triggers setWallpaper, which
     * re-checks the local path and now finds the image. pendingMode is set back to 1 after every
     * success, not only the fourth.
     */
    @Override
    public void onSuccess(String path) {
        downloadCount++; // Tăng số lần tải về đã hoàn thành

        if (downloadCount == 4) { // Chỉ khi tất cả các hình ảnh đã được tải về, thì set wallpaper
            Toast.makeText(this, "Download image finish", Toast.LENGTH_SHORT).show();
            Log.i(className, "DownloadIFinish: ok");
            setWallpaper();
            downloadCount = 0; // Reset lại để sẵn sàng cho lần tải về tiếp theo
        }
        pendingMode = 1; // reset after processing
    }

    /**
     * Reads the wallpaper list and start position from the intent, wires the two buttons and
     * attaches the pager. Position stays 0 when the position extra is absent.
     */
    public final void initViews() {

        setButton = findViewById(R.id.kd);
        setButton.setOnClickListener(this);

        backButton = findViewById(R.id.k4);
        backButton.setOnClickListener(this);

        if (getIntent().getSerializableExtra("data_image") != null) {
            images.addAll((Collection<Wallpaper4d>) getIntent().getSerializableExtra(Wallpaper4dFragment2.DATA_IMAGE));
            Log.i("TAG", "detailImage: position = " + position + "\nlist.size = " + images.size() + images);
        }

        // -11 acts as an "absent" marker, because getIntExtra returns the default when the key is
        // missing.
        if (getIntent().getIntExtra(Wallpaper4dFragment2.POSITION_IMAGE, -11) != -11) {
            position = getIntent().getIntExtra("position_image", 1);
        }

        wallpaperPager = findViewById(R.id.r1);
        wallpaperPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // do nothing
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            // Keeps position pointing at the visible page, so the set button always acts on what
            // the user sees.
            @Override
            public void onPageSelected(int selected) {
                position = selected;
            }
        });
        Log.i("TAG", "detailImage: position = " + position + "\nlist.size = " + images.size() + images);
        pagerAdapter = new ImagePagerAdapter(images, this);
        wallpaperPager.setAdapter(pagerAdapter);
        // Must come after setAdapter; otherwise the pager has no pages to move to.
        wallpaperPager.setCurrentItem(position);
    }

    /**
     * Returns null both for a null URI and for any failure to open it; setWallpaper shows the jq
     * toast on null.
     */
    public final InputStream openStream(Uri uri) {
        if(uri == null) {
            return null;
        }
        try {
            return getContentResolver().openInputStream(uri);
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public final void setWallpaper() {
        // Marks a set-wallpaper request in progress; onSuccess puts it back to 1.
        pendingMode = 3;
        String path = getLocalWallpaperPath();
        if (path.equals("")) {
            // Downloads first; onSuccess calls this method again after all four files arrive.
            downloadImage();
        }else {
            // The authority must be the package name plus ".provider" to match the app's
            // FileProvider declaration, and the file must lie in one of that provider's configured
            // paths, or getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(getBaseContext(), getBaseContext().getApplicationContext().getPackageName() + ".provider", toFile(path));
            Log.i("TAG", "setWallPaperForApp: " + contentUri);

            InputStream fis = openStream(contentUri);
            if(fis != null) {
                try {
                    // Copies the image in 1 KB chunks into the private file "custom_wallpaper",
                    // replacing its previous content. The loop ends when read returns -1 at end of
                    // stream.
                    FileOutputStream fos = openFileOutput("custom_wallpaper", MODE_PRIVATE);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while((len = fis.read(buffer)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fis.close();
                    fos.flush();
                    fos.close();

                    // set the data source and save to shared preferences
                    pictureToggle = (pictureToggle % 2) + 1;
                    // With launchLiveWallpaperPicker also advancing the toggle, one full call
                    // moves it twice: from 0 it goes 1 then 2, and from 2 it goes 1 then 2 again.
                    // The range of 20 written here is overwritten with 15 before the picker opens.
                    prefsEditor.putInt("default_picture", pictureToggle);
                    prefsEditor.putInt("range", 20);
                    prefsEditor.putInt("deny", 9);
                    prefsEditor.putBoolean("scroll", false);
                    prefsEditor.putBoolean("power_saver", false);
                    prefsEditor.apply();

                    // Layers are published after the copy and before the picker opens.
                    loadWallpaperData();

                    // When this app's live wallpaper is already running, the current wallpaper is
                    // cleared first; a failed clear is only logged.
                    if (isLiveWallpaperActive(this)) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.clear();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    launchLiveWallpaperPicker();
                }
                catch(IOException ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, R.string.jp, Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(this, R.string.jq, Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * A true dialog result shows a rewarded interstitial, and false shows a rewarded ad. Both use
     * the same two callbacks, so the wallpaper is set after dismissal only if the reward was
     * earned.
     */
    public final void showRewardDialog(){
        RewardDialog rewardDialog = new RewardDialog(this);
        rewardDialog.setListener(new RewardDialog.RewardCallback() {
            @Override
            public void onResult(boolean result) {
                if (result){
                    RewardAdManager.getInstance().showRewardedInterstitial(Detail4dActivity.this, onUserEarnedRewardListener, onAdDismiss);
                }else {
                    RewardAdManager.getInstance().showRewardedAd(Detail4dActivity.this, onUserEarnedRewardListener, onAdDismiss);
                }
            }
        });
        rewardDialog.show(getSupportFragmentManager(), "TAG");
    }

    /**
     * Writes the preferences again and asks the system to change the live wallpaper with
     * LiveWallpaperService preselected. When no activity handles that request, it falls back to
     * the generic live wallpaper chooser; when neither exists, it shows the jo message.
     */
    public final void launchLiveWallpaperPicker() {
        // set the data source and save to shared preferences
        pictureToggle = (pictureToggle % 2) + 1;
        prefsEditor.putInt("default_picture", pictureToggle);
        prefsEditor.putInt("range", 15);
        prefsEditor.putInt("deny", 9);
        prefsEditor.putBoolean("scroll", false);
        prefsEditor.putBoolean("power_saver", false);
        prefsEditor.apply();

        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, LiveWallpaperService.class));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Passed along as an extra; whether the receiving picker reads it depends on that
            // picker.
            intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
            startActivity(intent);
        }
        catch(ActivityNotFoundException ex) {
            try {
                startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            catch(ActivityNotFoundException ex2) {
                Toast.makeText(this, R.string.jo, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * The back view calls onBackPressed. The set view first turns off the auto wallpaper changer
     * and resets its count.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.k4){
            onBackPressed();
        } else if (v.getId() == R.id.kd){
            AdPolicy.putBoolean("SET_AUTO_WALL_CHANGER", false);
            AdPolicy.putInt("COUNT_WALL_AUTO", 0);
            // Positions 0 to 8 are always free. From 9 on, even positions need a reward unless the
            // user is premium: position 10 opens the dialog for a non-premium user, while 11 sets
            // the wallpaper at once.
            if (position >= 9){
                if (!AdPolicy.isPremium() && position % 2 == 0){
                    showRewardDialog();
                }else {
                    setWallpaper();
                }
            }else {
                setWallpaper();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cu);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The editor is created before initViews so that any later click path can write
        // preferences.
        prefsEditor = prefs.edit();
        initViews();
    }

}

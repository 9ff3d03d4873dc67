/*
 * Lets the user set up automatic wallpaper changing: pick an interval, either pick wallpapers by
 * hand or tick categories for a random mix, then turn the picks into timed wallpaper rules.
 * onCreate builds the interval spinner and a two-column grid of 36 categories, and onResume
 * restores the stored interval, custom time and hand-picked list. The start button runs
 * startAutoChange, then distributeWallpapers in random mode, then downloadImages, which reuses
 * cached files or starts ImageDownloader jobs. Each ImageDownloader callback calls
 * scheduleWallpaperChanger, which only acts once countDownload equals the size of
 * selectedWallpapers. The methods share selectedWallpapers, countDownload, localPathArrayList and
 * duration through fields, and read and write flags through AdPolicy's string keys.
 */
package com.obravia.libwallpaper.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libappglobal.AppDataProgress;
import com.moro.live.wallpapers3d.R;

import app.url.WallpaperUrls;
import app.wallpaper.schedule.TimePickerFragment;
import app.wallpaper.schedule.TimeUtils;
import app.wallpaper.schedule.WallpaperCategory;
import app.wallpaper.schedule.WallpaperRule;
import app.wallpaper.schedule.WallpaperRuleStore;
import app.wallpaper.schedule.WallpaperScheduler;
import app.wallpaper.util.AdPolicy;
import app.wallpaper.adapter.WallpaperAdapter;
import app.wallpaper.adapter.WallpaperAdapter.OnWallpaperSelectedListener;
import ui.dialog.AutoWallpaperDialog;
import app.model.ItemAutoChanger;
import app.model.TimeOption;
import app.util.ImageDownloader;
import app.util.IntervalOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The activity is its own click listener, grid selection listener and download listener, so all
 * button taps, category taps and download results come back into the methods below. A category's
 * grid position is used as its index everywhere: in the "<i>ITEM_SELECTED" flags, in the switch in
 * loadCategoryWallpapers and in the extras sent by openCategory. The title order, the thumbnail
 * order and the WallpaperCategory order must therefore stay the same.
 */
public class AutoChangeWallpaperActivity extends AppCompatActivity implements View.OnClickListener, OnWallpaperSelectedListener,
        ImageDownloader.Listener {
    public static final String TAG = AutoChangeWallpaperActivity.class.getName();
    /**
     * Grid adapter. It gets the category list from initCategoryData and is redrawn by
     * updateSelectedItems after the per-index selection flags change.
     */
    public WallpaperAdapter adapter;
    /**
     * Wallpaper links to download and schedule. In manual mode it holds the stored hand-picked
     * set. In random mode distributeWallpapers clears and refills it. downloadImages shuffles it
     * in place before downloading.
     */
    public List<String> selectedWallpapers;
    public Spinner intervalSpinner;
    public RelativeLayout rlCustomTimer;
    /**
     * Shows the custom interval as text in the form "<hours>h:<minutes>m". Both setupSpinner and
     * showTimePicker parse that text back, so it must keep that form.
     */
    public TextView tvTime;

    public RecyclerView rvCategories;
    /**
     * One entry per category in grid order. countSelectedItems and distributeWallpapers use its
     * size as the number of flag indexes to check.
     */
    public List<ItemAutoChanger> categories;
    /**
     * Counts wallpapers that are finished: found in the cache, skipped because they are not http
     * links, or reported by a download callback, whether it succeeded or failed.
     * scheduleWallpaperChanger compares it with selectedWallpapers.size() to tell when the whole
     * batch is done.
     */
    public int countDownload = 0;
    /**
     * Change interval in minutes. It stays 1 until a spinner selection sets it.
     * scheduleWallpaperChanger spaces rule start times by this many minutes.
     */
    public int duration = 1;
    /**
     * Local file paths of the wallpapers that are ready. Only cached hits and successful downloads
     * are added, so it can end up shorter than selectedWallpapers.
     */
    public ArrayList<String> localPathArrayList;

    /**
     * Views are looked up before setupSpinner and setupRecyclerView run, because both use the
     * fields findView sets. selectedWallpapers starts empty here, and onResume replaces it with
     * the stored set when manual mode is on. The confirm dialog is shown on every creation, and
     * either of its buttons leads to the custom dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);

        findView();
        setupSpinner();
        setupRecyclerView();
        selectedWallpapers = new ArrayList<>();

        showConfirmDialog(getString(R.string.ku), getString(R.string.ks), android.R.drawable.ic_dialog_alert,
                "Yes", "No");
    }

    /**
     * Brings the UI back in line with stored values each time the screen returns, for example
     * after a category is opened in another activity. In manual mode it also reloads the
     * hand-picked list and recomputes which categories are ticked.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (intervalSpinner != null) {
            // Maps the stored minutes to a spinner position in the same order setupSpinner uses.
            // For example, 0 or 15 gives position 0, 180 gives 3, 2880 gives 7. Any other value,
            // such as a custom 90, gives position 8, the custom entry. Calling setSelection can
            // fire onItemSelected, which rewrites duration and the custom flag.
            int duration = AdPolicy.getInt("DURATION_WALL_AUTO", 0);
            switch (duration) {
                case 0:
                case 15:
                    intervalSpinner.setSelection(0);
                    break;
                case 30:
                    intervalSpinner.setSelection(1);
                    break;
                case 60:
                    intervalSpinner.setSelection(2);
                    break;
                case 180:
                    intervalSpinner.setSelection(3);
                    break;
                case 360:
                    intervalSpinner.setSelection(4);
                    break;
                case 720:
                    intervalSpinner.setSelection(5);
                    break;
                case 1440:
                    intervalSpinner.setSelection(6);
                    break;
                case 2880:
                    intervalSpinner.setSelection(7);
                    break;
                default:
                    intervalSpinner.setSelection(8);
                    break;
            }
        }

        if (tvTime != null) {
            // The custom time is read as "H:M" and shown in the view's "Hh:Mm" form. For example,
            // a stored "1:30" becomes "1h:30m". The text must contain a ':' or arrTime[1] fails.
            if (AdPolicy.getBoolean("IS_CUSTOM_DURATION_AUTO_WALL_CHANGER", false)) {
                String time = AdPolicy.getDurationCustom();
                Log.i(TAG, "onResume: " + time);
                String[] arrTime = time.split(":");
                tvTime.setText(arrTime[0] + "h:" + arrTime[1] + "m");
            }
        }

        // Manual mode only: the stored set of chosen links becomes the working list.
        // updateSelectedItems then sets each category's tick from whether any chosen link falls
        // under that category.
        if (!AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false)) {
            Set<String> set = AdPolicy.getStringSet("PREFS_SET_STRING_LIST_SELECTED");
            selectedWallpapers = new ArrayList<>(set);
            updateSelectedItems();
        }
    }

    /**
     * Maps the layout's views to fields. The back button, the start button and the time text all
     * send clicks to onClick, which tells them apart by view id.
     */
    public final void findView() {
        intervalSpinner = findViewById(R.id.ub);
        rlCustomTimer = findViewById(R.id.m7);
        tvTime = findViewById(R.id.x8);
        rvCategories = findViewById(R.id.rn);
        findViewById(R.id.c9).setOnClickListener(this);
        findViewById(R.id.eg).setOnClickListener(this);
        tvTime.setOnClickListener(this);
    }

    /**
     * Builds and shows an alert whose two buttons do the same thing: open the custom dialog, then
     * close the alert. Cancelable and outside-touch dismissal are turned off after show(), so the
     * alert can only be left through one of its buttons.
     */
    public final void showConfirmDialog(String title, String message, int icon, String yesButton, String cancelButton) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yesButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showCustomDialog();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showCustomDialog();
                        dialog.dismiss();
                    }
                })
                .setIcon(icon)
                .show();

        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Opens AutoWallpaperDialog at full screen width and content height. The window background is
     * set transparent so only the dialog's own layout shows. The layout must be set on the window
     * before show() for the size to apply as given.
     */
    public final void showCustomDialog() {
        Dialog dialog = new AutoWallpaperDialog(this);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Fills the spinner with the interval options and turns each position into minutes. The option
     * order returned by IntervalOptions must match the switch cases here and in onResume.
     */
    public final void setupSpinner() {
        TimeOption[] data = IntervalOptions.getIntervals();

        ArrayAdapter<TimeOption> adapter = new ArrayAdapter<>(this,
                R.layout.c_, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        intervalSpinner.setAdapter(adapter);
        intervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 7 are fixed intervals, from 15 minutes to 2880 minutes. Each of
                // them hides the custom timer row and clears the custom flag. Position 8 sets the
                // flag, shows the row and takes the minutes from tvTime.
                switch (position) {
                    case 0:
                        duration = 15;
                        rlCustomTimer.setVisibility(View.GONE);
                        AdPolicy.putBoolean("IS_CUSTOM_DURATION_AUTO_WALL_CHANGER", false);
                        break;
                    case 1:
                        duration = 30;
                        rlCustomTimer.setVisibility(View.GONE);
                        AdPolicy.putBoolean("IS_CUSTOM_DURATION_AUTO_WALL_CHANGER", false);
                        break;
                    case 2:
                        duration = 60;
                        rlCustomTimer.setVisibility(View.GONE);
                        AdPolicy.putBoolean("IS_CUSTOM_DURATION_AUTO_WALL_CHANGER", false);
                        break;
                    case 3:
                        duration = 180;
                        rlCustomTimer.setVisibility(View.GONE);
                        AdPolicy.putBoolean("IS_CUSTOM_DURATION_AUTO_WALL_CHANGER", false);
                        break;
                    case 4:
                        duration = 360;
                        rlCustomTimer.setVisibility(View.GONE);
                        AdPolicy.putBoolean("IS_CUSTOM_DURATION_AUTO_WALL_CHANGER", false);
                        break;
                    case 5:
                        duration = 720;
                        rlCustomTimer.setVisibility(View.GONE);
                        AdPolicy.putBoolean("IS_CUSTOM_DURATION_AUTO_WALL_CHANGER", false);
                        break;
                    case 6:
                        duration = 1440;
                        rlCustomTimer.setVisibility(View.GONE);
                        AdPolicy.putBoolean("IS_CUSTOM_DURATION_AUTO_WALL_CHANGER", false);
                        break;
                    case 7:
                        duration = 2880;
                        rlCustomTimer.setVisibility(View.GONE);
                        AdPolicy.putBoolean("IS_CUSTOM_DURATION_AUTO_WALL_CHANGER", false);
                        break;
                    case 8:
                        AdPolicy.putBoolean("IS_CUSTOM_DURATION_AUTO_WALL_CHANGER", true);
                        rlCustomTimer.setVisibility(View.VISIBLE);
                        // Parses the shown text. For example, "2h:05m" splits on ':' into "2h" and
                        // "05m", the 'h' and 'm' are stripped to give 2 and 5, and duration
                        // becomes 2 * 60 + 5 = 125. The text must keep this form or parseInt and
                        // the array index throw.
                        String time = tvTime.getText().toString();
                        String[] arrTime = time.split(":");
                        String hour = arrTime[0].split("h")[0];
                        String min = arrTime[1].split("m")[0];
                        duration = Integer.parseInt(hour) * 60 + Integer.parseInt(min);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sets up a two-column grid and attaches the adapter with this activity as its callback.
     * initCategoryData must run after the adapter exists, because it passes the list to
     * adapter.setItems.
     */
    public final void setupRecyclerView() {
        rvCategories.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new WallpaperAdapter(getApplicationContext(), this, this);
        rvCategories.setAdapter(adapter);

        initCategoryData();
    }

    /**
     * Builds the 36 category tiles. Each tile's thumbnail comes from the same random index in
     * every category's array, a value from 0 to 29, so every array needs at least 30 entries. If
     * any lookup throws, the exception is caught and setItems is never called, so the grid stays
     * empty.
     */
    public final void initCategoryData() {
        try {
            categories = new ArrayList<>();
            Random random = new Random();
            int randomNumber = random.nextInt(30);
            List<String> listThumb = new ArrayList<>();
            List<String> listTitle = new ArrayList<>();

            // Thumbnail order here is the category index order that loadCategoryWallpapers,
            // openCategory and the selection flags rely on. A new category must be added at the
            // same position in all of those places.
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo4k[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoOcean[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBabies[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoVehicles[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTourism[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAmoled[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnime[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMen[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoKawai[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNature[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMaterial[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSpace[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArchitecture[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo3d[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArt[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMultiColor[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnimal[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCandle[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTexture[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAbstract[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoQuotes[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGame[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMinimal[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBokeh[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNeon[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoStock[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAircraft[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoReflections[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMask[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCartoon[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMacro[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFood[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFlower[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGirl[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoLove[randomNumber]));
            listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSports[randomNumber]));

            // Titles must run parallel to listThumb. The loop below uses listTitle.size() as its
            // bound, so a title with no matching thumbnail would throw inside the try.
            listTitle.add(getString(R.string.mv));
            listTitle.add(getString(R.string.nl));
            listTitle.add(getString(R.string.n4));
            listTitle.add(getString(R.string.ns));
            listTitle.add(getString(R.string.nr));
            listTitle.add(getString(R.string.mz));
            listTitle.add(getString(R.string.n1));
            listTitle.add(getString(R.string.ng));
            listTitle.add(getString(R.string.nb));
            listTitle.add(getString(R.string.nj));
            listTitle.add(getString(R.string.nf));
            listTitle.add(getString(R.string.nn));
            listTitle.add(getString(R.string.n2));
            listTitle.add(getString(R.string.mu));
            listTitle.add(getString(R.string.n3));
            listTitle.add(getString(R.string.ni));
            listTitle.add(getString(R.string.n0));
            listTitle.add(getString(R.string.n6));
            listTitle.add(getString(R.string.nq));
            listTitle.add(getString(R.string.mx));
            listTitle.add(getString(R.string.nm));
            listTitle.add(getString(R.string.n_));
            listTitle.add(getString(R.string.nh));
            listTitle.add(getString(R.string.n5));
            listTitle.add(getString(R.string.nk));
            listTitle.add(getString(R.string.np));
            listTitle.add(getString(R.string.my));
            listTitle.add(getString(R.string.mw));
            listTitle.add(getString(R.string.ne));
            listTitle.add(getString(R.string.n7));
            listTitle.add(getString(R.string.nd));
            listTitle.add(getString(R.string.n9));
            listTitle.add(getString(R.string.n8));
            listTitle.add(getString(R.string.na));
            listTitle.add(getString(R.string.nc));
            listTitle.add(getString(R.string.no));

            categories.clear();
            for (int i = 0; i < listTitle.size(); i++) {
                // The thumbnail URL is passed as both the first and the third constructor
                // argument, so each grid tile carries its thumbnail in both slots.
                final ItemAutoChanger item = new ItemAutoChanger(
                        listThumb.get(i),
                        listTitle.get(i),
                        listThumb.get(i));
                categories.add(item);
            }

            adapter.setItems(categories);
            Log.i(TAG, "initData: " + categories.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the categories whose stored flag "<index>ITEM_SELECTED" is true, checking indexes 0
     * to categories.size() - 1. The flags are written by updateSelectedItems and, from the name
     * OnWallpaperSelectedListener, by the adapter. They are not derived from selectedWallpapers at
     * this point.
     */
    public final int countSelectedItems() {
        int count = 0;
        for (int i = 0; i < categories.size(); i++) {
            boolean isSelected = AdPolicy.getBoolean(i + "ITEM_SELECTED", false);
            if (isSelected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Checks the picks, fills selectedWallpapers in random mode, then starts downloading. It
     * returns early with a toast if no category is ticked. In manual mode it also returns early
     * unless the list holds 2 to 10 wallpapers; for example, 1 or 11 wallpapers are refused.
     */
    public final void startAutoChange() {
        int numberOfSelectedItems = countSelectedItems();

        if (numberOfSelectedItems == 0) {
            Toast.makeText(this, "Please select a category at least once", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false)) {
            if (selectedWallpapers.size() <= 1 || selectedWallpapers.size() > 10) {
                Toast.makeText(this, "The number of automatic wallpapers is greater than 1 and not exceeding 10", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // distributeWallpapers runs only in random mode and replaces whatever selectedWallpapers
        // held before.
        if (AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false)) {
            distributeWallpapers();
        }

        // Process download wallpaper
        for (int i = 0; i < selectedWallpapers.size(); i++) {
            Log.i(TAG, "process_auto_wall downloadImage: listSelected = " + selectedWallpapers.get(i) + "\n");
        }
        downloadImages();
    }

    /**
     * Returns `quantity` randomly chosen full-size links from one category. It builds a full-size
     * link and thumbnail link pair for every entry in the category at `position`, shuffles the
     * pairs and keeps the link of the first `quantity` of them.
     */
    public final List<String> loadCategoryWallpapers(int position, int quantity) {
        List<String> updateSelectedWallpapers = new ArrayList<>();
        try {
            List<String> listThumb = new ArrayList<>();
            List<String> listWallpaper = new ArrayList<>();

            // The case number is the category index used across the activity. Each case walks its
            // whole array, so a category with 30 entries yields 30 pairs before the shuffle.
            switch (position) {
                case 0:
                    for (int i = 0; i < WallpaperUrls.photo4k.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photo4k[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo4k[i]));
                    }
                    break;
                case 1:
                    for (int i = 0; i < WallpaperUrls.photoOcean.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoOcean[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoOcean[i]));
                    }
                    break;
                case 2:
                    for (int i = 0; i < WallpaperUrls.photoBabies.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoBabies[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBabies[i]));
                    }
                    break;
                case 3:
                    for (int i = 0; i < WallpaperUrls.photoVehicles.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoVehicles[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoVehicles[i]));
                    }
                    break;
                case 4:
                    for (int i = 0; i < WallpaperUrls.photoTourism.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoTourism[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTourism[i]));
                    }
                    break;
                case 5:
                    for (int i = 0; i < WallpaperUrls.photoAmoled.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAmoled[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAmoled[i]));
                    }
                    break;
                case 6:
                    for (int i = 0; i < WallpaperUrls.photoAnime.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAnime[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnime[i]));
                    }
                    break;
                case 7:
                    for (int i = 0; i < WallpaperUrls.photoMen.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMen[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMen[i]));
                    }
                    break;
                case 8:
                    for (int i = 0; i < WallpaperUrls.photoKawai.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoKawai[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoKawai[i]));
                    }
                    break;
                case 9:
                    for (int i = 0; i < WallpaperUrls.photoNature.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoNature[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNature[i]));
                    }
                    break;
                case 10:
                    for (int i = 0; i < WallpaperUrls.photoMaterial.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMaterial[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMaterial[i]));
                    }
                    break;
                case 11:
                    for (int i = 0; i < WallpaperUrls.photoSpace.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoSpace[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSpace[i]));
                    }
                    break;
                case 12:
                    for (int i = 0; i < WallpaperUrls.photoArchitecture.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoArchitecture[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArchitecture[i]));
                    }
                    break;
                case 13:
                    for (int i = 0; i < WallpaperUrls.photo3d.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photo3d[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photo3d[i]));
                    }
                    break;
                case 14:
                    for (int i = 0; i < WallpaperUrls.photoArt.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoArt[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoArt[i]));
                    }
                    break;
                case 15:
                    for (int i = 0; i < WallpaperUrls.photoMultiColor.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMultiColor[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMultiColor[i]));
                    }
                    break;
                case 16:
                    for (int i = 0; i < WallpaperUrls.photoAnimal.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAnimal[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAnimal[i]));
                    }
                    break;
                case 17:
                    for (int i = 0; i < WallpaperUrls.photoCandle.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoCandle[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCandle[i]));
                    }
                    break;
                case 18:
                    for (int i = 0; i < WallpaperUrls.photoTexture.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoTexture[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoTexture[i]));
                    }
                    break;
                case 19:
                    for (int i = 0; i < WallpaperUrls.photoAbstract.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAbstract[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAbstract[i]));
                    }
                    break;
                case 20:
                    for (String s : WallpaperUrls.photoQuotes) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(s));
                        listThumb.add(WallpaperUrls.toThumbUrl(s));
                    }
                    break;
                case 21:
                    for (int i = 0; i < WallpaperUrls.photoGame.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoGame[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGame[i]));
                    }
                    break;
                case 22:
                    for (int i = 0; i < WallpaperUrls.photoMinimal.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMinimal[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMinimal[i]));
                    }
                    break;
                case 23:
                    for (int i = 0; i < WallpaperUrls.photoBokeh.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoBokeh[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoBokeh[i]));
                    }
                    break;
                case 24:
                    for (int i = 0; i < WallpaperUrls.photoNeon.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoNeon[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoNeon[i]));
                    }
                    break;
                case 25:
                    for (int i = 0; i < WallpaperUrls.photoStock.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoStock[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoStock[i]));
                    }
                    break;
                case 26:
                    for (int i = 0; i < WallpaperUrls.photoAircraft.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoAircraft[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoAircraft[i]));
                    }
                    break;
                case 27:
                    for (int i = 0; i < WallpaperUrls.photoReflections.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoReflections[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoReflections[i]));
                    }
                    break;
                case 28:
                    for (int i = 0; i < WallpaperUrls.photoMask.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMask[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMask[i]));
                    }
                    break;
                case 29:
                    for (int i = 0; i < WallpaperUrls.photoCartoon.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoCartoon[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoCartoon[i]));
                    }
                    break;
                case 30:
                    for (int i = 0; i < WallpaperUrls.photoMacro.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoMacro[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoMacro[i]));
                    }
                    break;
                case 31:
                    for (int i = 0; i < WallpaperUrls.photoFood.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoFood[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFood[i]));
                    }
                    break;
                case 32:
                    for (int i = 0; i < WallpaperUrls.photoFlower.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoFlower[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoFlower[i]));
                    }
                    break;
                case 33:
                    for (int i = 0; i < WallpaperUrls.photoGirl.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoGirl[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoGirl[i]));
                    }
                    break;
                case 34:
                    for (int i = 0; i < WallpaperUrls.photoLove.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoLove[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoLove[i]));
                    }
                    break;
                case 35:
                    for (int i = 0; i < WallpaperUrls.photoSports.length; i++) {
                        listWallpaper.add(WallpaperUrls.toWallpaperUrl(WallpaperUrls.photoSports[i]));
                        listThumb.add(WallpaperUrls.toThumbUrl(WallpaperUrls.photoSports[i]));
                    }
                    break;
            }

            // Full-size link and thumbnail are kept together in one item so that the shuffle moves
            // them as a pair.
            List<ItemAutoChanger> list = new ArrayList<>();
            for (int i = 0; i < listWallpaper.size(); i++) {
                ItemAutoChanger category = new ItemAutoChanger(listWallpaper.get(i), "", listThumb.get(i));
                list.add(category);
            }

            Collections.shuffle(list);

            // If `quantity` is more than the category holds, get(i) throws and the catch returns
            // only the links already added. An unknown position leaves the list empty, so any
            // positive quantity returns an empty result.
            int numberOfFiles = quantity;
            for (int i = 0; i < numberOfFiles; i++) {
                updateSelectedWallpapers.add(list.get(i).getLink());
            }

            Log.i("TAG", "initData: " + selectedWallpapers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return updateSelectedWallpapers;
    }

    // Spreads ten wallpapers over the selected categories
    public final void distributeWallpapers() {
        List<Integer> selectedCategories = new ArrayList<>();

        for (int i = 0; i < categories.size(); i++) {
            boolean isSelected = AdPolicy.getBoolean(i + "ITEM_SELECTED", false);
            if (isSelected) {
                selectedCategories.add(i);
            }
        }

        // The switch uses this second count. It equals selectedCategories.size() only because both
        // read the same flags over the same index range.
        int numberOfSelectedItems = countSelectedItems();

        switch (numberOfSelectedItems) {
            case 1:
                selectedWallpapers.clear();
                selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(0), 10));
                break;
            case 2:
                selectedWallpapers.clear();
                for (int i = 0; i < selectedCategories.size(); i++) {
                    selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 5));
                }
                break;
            case 3:
                selectedWallpapers.clear();
                for (int i = 0; i < selectedCategories.size(); i++) {
                    if (i == 0) {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 4));
                    } else {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 3));
                    }
                }
                break;
            case 4:
                selectedWallpapers.clear();
                for (int i = 0; i < selectedCategories.size(); i++) {
                    if (i == 0 || i == 1) {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 3));
                    } else {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 2));
                    }
                }
                break;
            case 5:
                selectedWallpapers.clear();
                for (int i = 0; i < selectedCategories.size(); i++) {
                    selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 2));
                }
                break;
            case 6:
                selectedWallpapers.clear();
                // For six categories, positions 0, 2, 4 and 5 give two links each and positions 1
                // and 3 give one each: 8 + 2 = 10.
                for (int i = 0; i < selectedCategories.size(); i++) {
                    if (i == 0 || i == 2 || i == 4 || i == 5) {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 2));
                    } else {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 1));
                    }
                }
                break;
            case 7:
                selectedWallpapers.clear();
                for (int i = 0; i < selectedCategories.size(); i++) {
                    if (i == 1 || i == 3 || i == 5) {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 2));
                    } else {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 1));
                    }
                }
                break;
            case 8:
                selectedWallpapers.clear();
                for (int i = 0; i < selectedCategories.size(); i++) {
                    // For eight categories, the second and the last give two links each and the
                    // other six give one: 4 + 6 = 10.
                    if (i == 1 || i == selectedCategories.size() - 1) {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 2));
                    } else {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 1));
                    }
                }
                break;
            case 9:
                selectedWallpapers.clear();
                for (int i = 0; i < selectedCategories.size(); i++) {
                    if (i == 0) {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 2));
                    } else {
                        selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 1));
                    }
                }
                break;
            case 10:
                selectedWallpapers.clear();
                for (int i = 0; i < selectedCategories.size(); i++) {
                    selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 1));
                }
                break;
            default:
                Collections.shuffle(selectedCategories);
                selectedWallpapers.clear();
                for (int i = 0; i < 10; i++) {
                    selectedWallpapers.addAll(loadCategoryWallpapers(selectedCategories.get(i), 1));
                }
                break;
        }
    }

    /**
     * Saves and starts the schedule once every wallpaper in the batch is done. It is called after
     * the download loop and after every callback, and it does nothing until countDownload equals
     * selectedWallpapers.size() with at least one local path. Whichever call meets both conditions
     * first commits the batch.
     */
    public final void scheduleWallpaperChanger() {
        try {
            Log.i(TAG, "setAutoWallpaperChanger: " + localPathArrayList.size());
            if (countDownload == selectedWallpapers.size() && !localPathArrayList.isEmpty()) {
                Toast.makeText(this, "Download image finish", Toast.LENGTH_SHORT).show();
                WallpaperRuleStore store = new WallpaperRuleStore(getApplicationContext());

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
                Date date = new Date();

                ArrayList<WallpaperRule> wallpaperRuleList = new ArrayList<>();
                // Rule i starts duration * i minutes after now and is formatted as
                // "yyyy:MM:dd:HH:mm". For example, with a 30-minute interval and three files, the
                // rules start now, 30 minutes from now and 60 minutes from now, with ids 0, 1 and
                // 2.
                for (int i = 0; i < localPathArrayList.size(); i++) {
                    WallpaperRule rule = new WallpaperRule();
                    rule.startTime = sdf.format(TimeUtils.addMinutes(date, duration * i));
                    rule.id = i;
                    rule.imagePath = localPathArrayList.get(i);
                    wallpaperRuleList.add(rule);
                }

                // The same rule list is kept in AppDataProgress, saved through WallpaperRuleStore
                // and handed to WallpaperScheduler, which checks the first rule. The list cannot
                // be empty here, because the isEmpty check above already passed.
                AppDataProgress.getInstance().setWallpapers(wallpaperRuleList);
                store.save(wallpaperRuleList);
                new WallpaperScheduler(wallpaperRuleList).checkScheduled(wallpaperRuleList.get(0), false);

                Log.i(TAG, "setAutoWallpaperChanger: wallpaperRuleList = " + AppDataProgress.getInstance().getWallpapers());

                Toast.makeText(this, "Set Auto Wallpaper Changer Successfully !", Toast.LENGTH_SHORT).show();

                // Setting the counter back to zero means a later call finds it no longer equal to
                // the batch size and does not save the rules a second time.
                countDownload = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out where a link would be cached under the AutoWallpapers folder of
     * ImageDownloader.dataDir. It returns that path if the file exists and an empty string
     * otherwise. The file name is the text after the last "//", with its next eight characters
     * dropped and every '/' turned into '_'. For a link ending in "//4KPhoto/A/b.jpg", the name is
     * "A_b.jpg". A link with no '/' is used as the name unchanged.
     */
    public final String getLocalImagePath(String linkImage) {
        String fileName;
        String path = ImageDownloader.dataDir + "/AutoWallpapers/";
        if (linkImage.contains("/")) {
            int index = linkImage.lastIndexOf("//");
            fileName = linkImage.substring(index + 10).replace("/", "_");
        } else {
            fileName = linkImage;
        }
        path = path + fileName;
        File file = new File(path);
        if (file.exists()) {
            return path;
        } else {
            return "";
        }
    }

    /**
     * In custom mode it recomputes the interval from the stored "H:M" value and stores it before
     * the minimum check. For example, "0:10" gives 10 minutes, which is stored and then refused
     * with a toast; "1:15" gives 75. The minutes are stored even when they are refused, and
     * onResume then maps that value to the custom spinner position.
     */
    public final void downloadImages() {
        if (AdPolicy.getBoolean("IS_CUSTOM_DURATION_AUTO_WALL_CHANGER", false)) {
            String time = AdPolicy.getDurationCustom();
            String[] arrTime = time.split(":");
            duration = Integer.parseInt(arrTime[0]) * 60 + Integer.parseInt(arrTime[1]);
            AdPolicy.putInt("DURATION_WALL_AUTO", duration);
            if (duration < 15) {
                Toast.makeText(this, "The duration must be greater than 15 minute. Please select duration again !", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Resets the batch state before counting starts. countDownload and the path list must both
        // start empty, or scheduleWallpaperChanger would compare against leftovers from an earlier
        // run.
        countDownload = 0;
        localPathArrayList = new ArrayList<>();

        localPathArrayList.clear();
        // The shuffle changes the order in which files are added to localPathArrayList, and so
        // which wallpaper each rule time gets. Downloads that finish late are appended in the
        // order they complete.
        Collections.shuffle(selectedWallpapers);

        String linkImage = "";

        for (int i = 0; i < selectedWallpapers.size(); i++) {
            // A file that is already cached is counted and added at once with no download.
            // getLocalImagePath is called twice for the same link, and the second call builds the
            // same path.
            if (!getLocalImagePath(selectedWallpapers.get(i)).equals("")) {
                localPathArrayList.add(getLocalImagePath(selectedWallpapers.get(i)));
                countDownload++;
            } else {

                // Builds the cache file name with the same rule as getLocalImagePath, so a later
                // run finds the downloaded file under that name and uses it.
                if (selectedWallpapers.get(i).contains("/")) {
                    int index = selectedWallpapers.get(i).lastIndexOf("//");
                    linkImage = selectedWallpapers.get(i).substring(index + 10).replace("/", "_");
                }

                Log.i(TAG, "downloadImage: linkImage = " + linkImage);

                ImageDownloader downloader = new ImageDownloader(this, linkImage);
                downloader.setListener(this);
                // Only links containing "http" are downloaded. Any other link is counted as done
                // but gets no local path, so the rule list can be shorter than the selection.
                if (selectedWallpapers.get(i).contains("http")) {
                    downloader.execute(selectedWallpapers.get(i));
                } else {
                    countDownload++;
                }
            }
        }

        Log.i(TAG, "Download DownloadImage: " + countDownload);

        // Handles the case where every link was cached or skipped: nothing will call back, so the
        // schedule is committed here. When downloads are still pending, this call sees a lower
        // count and does nothing.
        scheduleWallpaperChanger();
    }

    /**
     * Download callback: counts the wallpaper as done, records its saved path and checks whether
     * the batch is now complete.
     */
    @Override
    public void onSuccess(String localPath) {
        countDownload++;
        localPathArrayList.add(localPath);
        Log.i(TAG, "Download DownloadIFinish: " + countDownload);
        scheduleWallpaperChanger();
    }

    /**
     * A failed download still counts towards the batch total, so one failure does not stop the
     * schedule. It adds no path, so that wallpaper gets no rule.
     */
    @Override
    public void onError(String message) {
        Toast.makeText(this, "Download fail", Toast.LENGTH_SHORT).show();
        countDownload++;
        scheduleWallpaperChanger();
    }

    /**
     * Grid tap handler. In random mode taps are ignored, because categories are ticked rather than
     * browsed. Otherwise the tapped item's position in the list is found with indexOf, which
     * relies on ItemAutoChanger's equals, and that category is opened. An item not in the list
     * gives -1 and matches no case.
     */
    @Override
    public void onSelected(ItemAutoChanger category) {
        if (AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false)) {
            return;
        }
        int index = categories.indexOf(category);
        switch (index) {
            case 0:
                openCategory(0);
                break;
            case 1:
                openCategory(1);
                break;
            case 2:
                openCategory(2);
                break;
            case 3:
                openCategory(3);
                break;
            case 4:
                openCategory(4);
                break;
            case 5:
                openCategory(5);
                break;
            case 6:
                openCategory(6);
                break;
            case 7:
                openCategory(7);
                break;
            case 8:
                openCategory(8);
                break;
            case 9:
                openCategory(9);
                break;
            case 10:
                openCategory(10);
                break;
            case 11:
                openCategory(11);
                break;
            case 12:
                openCategory(12);
                break;
            case 13:
                openCategory(13);
                break;
            case 14:
                openCategory(14);
                break;
            case 15:
                openCategory(15);
                break;
            case 16:
                openCategory(16);
                break;
            case 17:
                openCategory(17);
                break;
            case 18:
                openCategory(18);
                break;
            case 19:
                openCategory(19);
                break;
            case 20:
                openCategory(20);
                break;
            case 21:
                openCategory(21);
                break;
            case 22:
                openCategory(22);
                break;
            case 23:
                openCategory(23);
                break;
            case 24:
                openCategory(24);
                break;
            case 25:
                openCategory(25);
                break;
            case 26:
                openCategory(26);
                break;
            case 27:
                openCategory(27);
                break;
            case 28:
                openCategory(28);
                break;
            case 29:
                openCategory(29);
                break;
            case 30:
                openCategory(30);
                break;
            case 31:
                openCategory(31);
                break;
            case 32:
                openCategory(32);
                break;
            case 33:
                openCategory(33);
                break;
            case 34:
                openCategory(34);
                break;
            case 35:
                openCategory(35);
                break;
            case 36:
                openCategory(36);
                break;
        }
    }

    /**
     * Tells whether any stored hand-picked link belongs to a category. The name has every '$'
     * removed and is trimmed, then wrapped as "//4KPhoto/<name>/"; a name such as "NAME$" becomes
     * "//4KPhoto/NAME/". A stored link counts as a match if it contains that text anywhere.
     */
    public final boolean isCategorySelected(String categoryName) {
        Set<String> set = AdPolicy.getStringSet("PREFS_SET_STRING_LIST_SELECTED");
        List<String> list = new ArrayList<>(set);

        Log.i(TAG, "onChanged_AutoChangeWallpaperActivity: size = " + list.size());
        Log.i(TAG, "onChanged_AutoChangeWallpaperActivity: list = " + list);

        String formattedCategoryName = categoryName;
        if (categoryName.contains("$")) {
            formattedCategoryName = categoryName.replace("$", "").trim();
        }

        String categoryPath = "//4KPhoto/" + formattedCategoryName + "/";

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains(categoryPath)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Rewrites the "<i>ITEM_SELECTED" flag for every WallpaperCategory index from
     * isCategorySelected, then redraws the grid. The enum's order must match the grid order,
     * because countSelectedItems reads the same keys by grid position. The final value of each
     * flag comes from the second put.
     */
    public final void updateSelectedItems() {
        for (int i = 0; i < WallpaperCategory.values().length; i++) {
            if (selectedWallpapers.size() == 0) {
                Log.i(TAG, "onChanged_AutoChangeWallpaperActivity: updateCheckedSelectedItem_size = " + selectedWallpapers.size());
                AdPolicy.putBoolean(i + "ITEM_SELECTED", false);
            }
            AdPolicy.putBoolean(i + "ITEM_SELECTED", isCategorySelected(WallpaperCategory.values()[i].toString()));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the online image list for one category and passes its index and grid title as extras.
     * The index must be inside the categories list, because the title is read from it.
     */
    public final void openCategory(final int index) {
        Intent intent = new Intent(AutoChangeWallpaperActivity.this, ListImageOnlineActivity.class);
        intent.putExtra("INDEX_CATEGORY", index);
        intent.putExtra("TITLE_CATEGORY", categories.get(index).getTitle());
        startActivity(intent);
    }

    /**
     * Opens a time picker that starts at the time shown. For example, "1h:30m" is parsed into hour
     * 1 and minute 30. The TextView's id is passed under "tv" together with the starting time.
     */
    public final void showTimePicker(TextView tvTime) {
        TimePickerFragment newFragment = new TimePickerFragment();
        String time = tvTime.getText().toString();
        String[] arrTime = time.split(":");
        String hour = arrTime[0].split("h")[0];
        String min = arrTime[1].split("m")[0];
        Bundle bundle = new Bundle();
        bundle.putInt("hour", Integer.parseInt(hour));
        bundle.putInt("min", Integer.parseInt(min));
        bundle.putInt("tv", tvTime.getId());
        newFragment.setArguments(bundle);
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * Dispatches clicks by view id to go back, pick a custom time or start. On start, the enabled
     * flag, a zero count and the current duration are stored before startAutoChange runs its
     * checks, so they are written even when it returns early with a toast.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.c9) {
            onBackPressed();
        } else if (id == R.id.x8) {
            showTimePicker(tvTime);
        } else if (id == R.id.eg) {
            AdPolicy.putBoolean("SET_AUTO_WALL_CHANGER", true);
            AdPolicy.putInt("COUNT_WALL_AUTO", 0);
            AdPolicy.putInt("DURATION_WALL_AUTO", duration);
            startAutoChange();
        }
    }
}

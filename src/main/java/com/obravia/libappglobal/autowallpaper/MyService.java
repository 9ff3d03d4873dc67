package com.obravia.libappglobal.autowallpaper;

import android.app.IntentService;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obravia.libappglobal.AppDataProgress;

import app.wallpaper.util.AdPolicy;
import app.wallpaper.schedule.TimeUtils;
import app.wallpaper.schedule.WallpaperRule;
import app.wallpaper.schedule.WallpaperRuleStore;
import app.wallpaper.schedule.WallpaperScheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Handles one wallpaper change per request on a worker thread; while auto-change is off, each
 * request clears the stored rules instead.
 */
public class MyService extends IntentService {
    public MyService() {
        super("MyService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("TAG", "process_auto_wall IntentService_onCreate ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("TAG", "process_auto_wall IntentService_Destroy ");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (AdPolicy.getBoolean("SET_AUTO_WALL_CHANGER", false)) {
            String imagePath = intent.getStringExtra("imagePath");
            int id = intent.getIntExtra("id", 0);
            // The counter takes the id of the rule that fired, and setWallpaperFromPath advances
            // it from there.
            AdPolicy.setInt("COUNT_WALL_AUTO", id);

            if (imagePath != null) {
                setWallpaperFromPath(imagePath, AppDataProgress.getInstance());
            } else {
                Log.i("TAG", "process_auto_wall: reStartAutoWallChanger_image_null, getListWallpaperRule() = " + getListWallpaperRule());
                // With no path, scheduling restarts from a freshly shuffled list.
                applyFirstWallpaper();
            }
        } else {
            try {
                Log.i("TAG", "process_auto_wall: removeWallpaperRule ");
                new WallpaperRuleStore(AppDataProgress.getInstance()).removeRules();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With an empty store, get(0) throws and the catch only prints it, so nothing is scheduled.
     */
    public final void applyFirstWallpaper() {
        try {
            ArrayList<WallpaperRule> listWallpaperRule = getListWallpaperRule();
            WallpaperScheduler scheduler = new WallpaperScheduler(listWallpaperRule);
            scheduler.checkScheduled(listWallpaperRule.get(0), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the image, cancels the previous rule and schedules the next. With 3 rules, id 1 cancels
     * 0 and schedules 2; id 2 cancels 1, reshuffles, resets the counter to 0 and schedules the new
     * rule 0.
     */
    public final void setWallpaperFromPath(String imagePath, Context context) {
        try {
            ArrayList<WallpaperRule> listWallpaperRule = AppDataProgress.getInstance().getWallpapers();
            // The in-memory list is lost when the process restarts, so it is rebuilt and counting
            // starts from 0.
            if (listWallpaperRule == null || listWallpaperRule.size() == 0) {
                Log.i("TAG", "process_auto_wall: list == null ");
                listWallpaperRule = getListWallpaperRule();
                AppDataProgress.getInstance().setWallpapers(listWallpaperRule);
                AdPolicy.setInt("COUNT_WALL_AUTO", 0);
            }
            File fileImage = new File(imagePath);
            InputStream inputStream = new FileInputStream(fileImage);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            try {
                // The stream is closed in finally even when setStream fails.
                wallpaperManager.setStream(inputStream);
            } finally {
                inputStream.close();
            }

            Log.i("TAG", "process_auto_wall: onReceive_setWallpaper id = " + AdPolicy.getInt("COUNT_WALL_AUTO", 0));

            WallpaperScheduler scheduler = new WallpaperScheduler(listWallpaperRule);

            if (AdPolicy.getInt("COUNT_WALL_AUTO", 0) > 0) {
                scheduler.cancelScheduled(AdPolicy.getInt("COUNT_WALL_AUTO", 0) - 1);
            }

            if (AdPolicy.getInt("COUNT_WALL_AUTO", 0) == listWallpaperRule.size() - 1) {
                // Rebuilt while the counter still equals the last index, so getListWallpaperRule
                // shifts the new cycle by one interval; the reset must come after this call.
                listWallpaperRule = getListWallpaperRule();
                AppDataProgress.getInstance().setWallpapers(listWallpaperRule);
                AdPolicy.setInt("COUNT_WALL_AUTO", 0);
            } else {
                AdPolicy.setInt("COUNT_WALL_AUTO", AdPolicy.getInt("COUNT_WALL_AUTO", 0) + 1);
            }

            Log.i("TAG", "process_auto_wall: setWallpaper list = " + listWallpaperRule);
            if (!listWallpaperRule.isEmpty())
                scheduler.checkScheduled(listWallpaperRule.get(AdPolicy.getInt("COUNT_WALL_AUTO", 0)), false);

        } catch (FileNotFoundException e) {
            Log.i("TAG", "process_auto_wall: onReceive_FileNotFoundException " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.i("TAG", "process_auto_wall: onReceive_IOException " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list, never null, when the store has no rules or anything throws.
     */
    public final ArrayList<WallpaperRule> getListWallpaperRule() {
        ArrayList<WallpaperRule> listWallpaperRule = new ArrayList<>();
        try {
            WallpaperRuleStore ruleStore = new WallpaperRuleStore(AppDataProgress.getInstance());
            List<WallpaperRule> list = ruleStore.getRules();
            Log.i("TAG", "ListWallpaperRule: list = " + list);
            if (list != null) {
                // A new random order for every cycle.
                Collections.shuffle(list);
                Date date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");

                int timer = AdPolicy.getInt("DURATION_WALL_AUTO", 1);

                for (int i = 0; i < list.size(); i++) {
                    WallpaperRule rule = new WallpaperRule();

                    // After the last rule of a cycle, every start moves one interval later, so the
                    // new first image does not replace the current one at once: with timer 5,
                    // starts are now+5, now+10, and so on.
                    if (AdPolicy.getInt("COUNT_WALL_AUTO", 0) == list.size() - 1) {
                        rule.startTime = simpleDateFormat.format(TimeUtils.addMinutes(date, (i * timer) + timer));
                    } else {
                        rule.startTime = simpleDateFormat.format(TimeUtils.addMinutes(date, i * timer));
                    }
                    rule.id = i;
                    rule.imagePath = list.get(i).imagePath;
                    listWallpaperRule.add(rule);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listWallpaperRule;
    }
}

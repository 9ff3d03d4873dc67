/*
 * After a boot broadcast, and only when the auto-changer flag is on, reads the stored wallpaper
 * rules and rebuilds them into a fresh schedule. The new schedule starts at the current time, with
 * each rule spaced by a configured number of minutes. It hands that schedule to the scheduler,
 * starting from its first rule, and then resets the auto counter. Every failure is caught and
 * printed, so the receiver never throws.
 */
package com.obravia.libappglobal.autowallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obravia.libappglobal.AppDataProgress;

import app.wallpaper.util.AdPolicy;
import app.wallpaper.schedule.TimeUtils;
import app.wallpaper.schedule.WallpaperRule;
import app.wallpaper.schedule.WallpaperRuleStore;
import app.wallpaper.schedule.WallpaperScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            if (AdPolicy.getBoolean("SET_AUTO_WALL_CHANGER", false)) {
                // Also accepts the quick-boot power-on action string; a null action throws here
                // and is caught below.
                if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equals("android.intent.action.QUICKBOOT_POWERON")) {
                    WallpaperRuleStore ruleStore = new WallpaperRuleStore(AppDataProgress.getInstance());

                    List<WallpaperRule> list = ruleStore.getRules();

                    ArrayList<WallpaperRule> listWallpaperRule = new ArrayList<>();

                    if (list != null) {
                        Date date = new Date();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
                        // Minutes between consecutive rules, default 1.
                        int timer = AdPolicy.getInt("DURATION_WALL_AUTO", 1);

                        for (int i = 0; i < list.size(); i++) {
                            WallpaperRule rule = new WallpaperRule();
                            // The offset grows with the index. With timer 5, rules 0, 1 and 2 get
                            // offsets 0, 5 and 10, formatted as year:month:day:hour:minute.
                            rule.startTime = simpleDateFormat.format(TimeUtils.addMinutes(date, i * timer));
                            // Ids are renumbered 0..n-1 in stored order, and only imagePath is
                            // carried over from each stored rule.
                            rule.id = i;
                            rule.imagePath = list.get(i).imagePath;
                            listWallpaperRule.add(rule);
                        }
                    }


                    WallpaperScheduler scheduler = new WallpaperScheduler(listWallpaperRule);
                    // With no stored rules, the list is empty and get(0) throws, so nothing is
                    // scheduled and the counter below is not reset.
                    scheduler.checkScheduled(listWallpaperRule.get(0), false);
                    AdPolicy.setInt("COUNT_WALL_AUTO", 0);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

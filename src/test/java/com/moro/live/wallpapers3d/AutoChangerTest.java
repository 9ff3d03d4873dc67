/*
 * Exercises the changer's alarm chain without any screen. setUp writes three JPEGs of widths 10,
 * 11 and 12 to the cache and stores one rule per file, with ids 0 to 2. It also sets a 15-minute
 * interval and turns the changer on. Each test starts the chain through WallpaperScheduler, a
 * direct service call or a system broadcast. fireNextAlarm then fires the earliest alarm and runs
 * the service it starts. Because each image has its own width, wallpaperWidth shows which rule's
 * image became the system wallpaper, with -1 for none.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import com.obravia.libappglobal.AppDataProgress;
import com.obravia.libappglobal.autowallpaper.MyService;

import app.wallpaper.schedule.WallpaperRule;
import app.wallpaper.schedule.WallpaperRuleStore;
import app.wallpaper.schedule.WallpaperScheduler;
import app.wallpaper.util.AdPolicy;

/** The changer's chain of alarms: WallpaperReceiver, MyService, the boot and update receivers. */
@RunWith(RobolectricTestRunner.class)
public class AutoChangerTest {
    /**
     * The test application must be AppDataProgress; its in-memory wallpaper list is read and set
     * alongside the stored rules.
     */
    AppDataProgress app;
    ShadowAlarmManager alarms;
    /**
     * Built in setUp in id order; index n holds the rule with id n.
     */
    ArrayList<WallpaperRule> rules = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = (AppDataProgress) RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        File dir = new File(app.getCacheDir(), "auto");
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            File file = new File(dir, i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Widths 10 + i give 10, 11 and 12 pixels, so the wallpaper's width identifies the
                // rule that set it.
                Bitmap.createBitmap(10 + i, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            WallpaperRule rule = new WallpaperRule();
            rule.id = i;
            rule.imagePath = file.getPath();
            rule.startTime = "2020:01:01:00:0" + i;
            rules.add(rule);
        }
        // Saved before any test schedules anything, since the receiver and the service read the
        // rules from this store.
        new WallpaperRuleStore(app).save(rules);
        AdPolicy.putInt("DURATION_WALL_AUTO", 15);
        AdPolicy.putBoolean("SET_AUTO_WALL_CHANGER", true);
    }

    /** Fires the next alarm as the system would and runs the service that WallpaperReceiver starts. */
    Intent fireNextAlarm() {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver only asks for the service to start; the recorded intent is replayed into a
        // service built here.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MyService.class, started).create().get().onHandleIntent(started);
        return started;
    }

    int wallpaperWidth() {
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The shadow holds no bitmap until a wallpaper has been set, which shows as -1.
        return wallpaper == null ? -1 : wallpaper.getWidth();
    }

    Intent nextAlarmIntent() {
        return shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
    }

    @Test
    public void eachAlarmSetsItsWallpaperAndSchedulesTheNextRule() throws Exception {
        // Copied so that changes the app makes to its list do not alter the test's rules.
        app.setWallpapers(new ArrayList<>(rules));
        AdPolicy.putInt("COUNT_WALL_AUTO", 0);
        // Schedules rule 0 as the head of the chain.
        new WallpaperScheduler(rules).checkScheduled(rules.get(0), false);

        for (int n = 0; n < 2; n++) {
            assertEquals(n, fireNextAlarm().getIntExtra("id", -1));
            assertEquals(10 + n, wallpaperWidth());
            // After each fire exactly one alarm is pending, so the chain never stacks alarms.
            assertEquals(1, alarms.getScheduledAlarms().size());
            // Trace: firing id 0 sets width 10 and schedules id 1; firing id 1 sets width 11 and
            // schedules id 2.
            assertEquals(n + 1, nextAlarmIntent().getIntExtra("id", -1));
            assertEquals(rules.get(n + 1).imagePath, nextAlarmIntent().getStringExtra("imagePath"));
        }

        fireNextAlarm();
        // The third fire sets rule 2's image, width 12.
        assertEquals(12, wallpaperWidth());
        // after the last rule the stored list is reshuffled, re-timed from now, and the chain starts again
        assertEquals(0, nextAlarmIntent().getIntExtra("id", -1));
        assertEquals(0, AdPolicy.getInt("COUNT_WALL_AUTO", -1));
        Set<String> paths = new HashSet<>();
        for (WallpaperRule rule : app.getWallpapers())
            paths.add(rule.imagePath);
        // Three distinct paths after the reshuffle means no rule was lost or duplicated.
        assertEquals(3, paths.size());
        assertTrue(paths.contains(nextAlarmIntent().getStringExtra("imagePath")));
        // The restarted chain's first alarm is one interval out: 15 × 60000 = 900,000 ms from now.
        WallpaperSchedulerTest.assertAboutNow(alarms.peekNextScheduledAlarm().getTriggerAtMs() - 15 * 60000);
    }

    @Test
    public void withNoStoredRulesAnAlarmStillSetsItsWallpaper() {
        new WallpaperRuleStore(app).removeRules();
        app.setWallpapers(new ArrayList<>());
        // An alarm intent for rule 1's file, width 11, with no stored rules to chain to.
        Intent alarm = new Intent(app, MyService.class).putExtra("imagePath", rules.get(1).imagePath).putExtra("id", 0);
        Robolectric.buildService(MyService.class, alarm).create().get().onHandleIntent(alarm);
        assertEquals(11, wallpaperWidth());
        // With nothing stored, the wallpaper is set but no further alarm follows.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void switchedOffTheNextAlarmClearsTheRules() {
        // Turned off after scheduling is allowed, so the flag is read when the alarm fires.
        AdPolicy.putBoolean("SET_AUTO_WALL_CHANGER", false);
        new WallpaperScheduler(rules).checkScheduled(rules.get(1), false);

        fireNextAlarm();
        assertNull(new WallpaperRuleStore(app).getRules());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Switched off, the fire clears the store, schedules nothing and leaves no wallpaper.
        assertEquals(-1, wallpaperWidth());
    }

    @Test
    public void bootAndUpdateRestartTheChainFromNow() {
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, "android.intent.action.QUICKBOOT_POWERON", Intent.ACTION_MY_PACKAGE_REPLACED}) {
            // A nonzero count before each broadcast shows that the restart puts it back to 0.
            AdPolicy.putInt("COUNT_WALL_AUTO", 2);
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(action, 1, alarms.getScheduledAlarms().size());
            assertEquals(0, nextAlarmIntent().getIntExtra("id", -1));
            assertEquals(rules.get(0).imagePath, nextAlarmIntent().getStringExtra("imagePath"));
            // After boot or update the chain restarts at rule 0 due now, not at its stored start
            // time.
            WallpaperSchedulerTest.assertAboutNow(alarms.peekNextScheduledAlarm().getTriggerAtMs());
            assertEquals(0, AdPolicy.getInt("COUNT_WALL_AUTO", -1));
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        }
    }
}

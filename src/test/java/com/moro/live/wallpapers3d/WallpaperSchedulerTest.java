/*
 * Uses Robolectric's shadow alarm manager to check WallpaperScheduler. checkScheduled should set
 * an RTC_WAKEUP alarm at a rule's start time, whose intent carries the rule's image path and id to
 * WallpaperReceiver. cancelScheduled and cancelAll should remove the alarms. With true as the
 * second argument, a start time already past is rewritten and the alarm fires at about now.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import com.obravia.libappglobal.autowallpaper.WallpaperReceiver;

import app.wallpaper.schedule.WallpaperRule;
import app.wallpaper.schedule.WallpaperScheduler;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSchedulerTest {
    /**
     * The pattern stops at minutes, so a time formatted and parsed back loses its seconds.
     */
    static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy:MM:dd:HH:mm");

    @Test
    public void schedulesTheExactAlarmOfARuleAndCancelsIt() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        Calendar later = Calendar.getInstance();
        // Two hours ahead keeps the rule in the future, unlike the past rule of
        // aPastRuleIsMovedToNow.
        later.add(Calendar.HOUR_OF_DAY, 2);
        WallpaperRule rule = new WallpaperRule();
        rule.id = 3;
        rule.imagePath = "/sdcard/3.jpg";
        rule.startTime = FORMAT.format(later.getTime());

        // A null rule list is enough to schedule one rule and then cancel it by id.
        WallpaperScheduler scheduler = new WallpaperScheduler(null);
        scheduler.checkScheduled(rule, false);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The expected time is parsed from the same startTime text, so seconds lost in formatting
        // cancel out. The 1000 ms delta allows up to a second of difference.
        assertEquals(FORMAT.parse(rule.startTime).getTime(), alarm.getTriggerAtMs(), 1000);
        // The alarm's PendingIntent is read back through its shadow to reach the Intent it was
        // made with.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(WallpaperReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals("/sdcard/3.jpg", intent.getStringExtra("imagePath"));
        assertEquals(3, intent.getIntExtra("id", -1));

        scheduler.cancelScheduled(3);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // cancelAll cancels each rule's alarm
        WallpaperRule other = new WallpaperRule();
        other.id = 4;
        other.startTime = rule.startTime;
        // Both rules go into the constructor's list, the one cancelAll is expected to go through.
        scheduler = new WallpaperScheduler(new ArrayList<>(Arrays.asList(rule, other)));
        scheduler.checkScheduled(rule, false);
        scheduler.checkScheduled(other, false);
        // Ids 3 and 4 give two alarms even at the same start time, so neither replaces the other.
        assertEquals(2, alarms.getScheduledAlarms().size());
        scheduler.cancelAll();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** The rules keep minutes only: "now" is within the last minute or so. */
    static void assertAboutNow(long time) {
        long now = System.currentTimeMillis();
        // 120000 ms is two minutes. At 10:05:59, a time cut to 10:05 is 59 s back and passes,
        // while any time later than now fails.
        assertTrue(time <= now && time > now - 120000);
    }

    @Test
    public void aPastRuleIsMovedToNow() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        WallpaperRule rule = new WallpaperRule();
        rule.id = 0;
        rule.imagePath = "/sdcard/0.jpg";
        // A 2020 start time is in the past when the test runs.
        rule.startTime = "2020:01:01:00:00";

        // With true, checkScheduled rewrites the past startTime, and the alarm is then set at
        // about now.
        new WallpaperScheduler(null).checkScheduled(rule, true);
        assertNotEquals("2020:01:01:00:00", rule.startTime);
        assertAboutNow(alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }
}

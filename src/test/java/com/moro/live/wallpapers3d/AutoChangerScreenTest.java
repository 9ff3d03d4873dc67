/*
 * Drives the auto wallpaper changer activity the way a user would, under Robolectric. open answers
 * the start-up question and picks random or manual mode, and tapCategory selects entries in the
 * category list. startAndWaitForTheRules presses start, waits for the saved toast and then reads
 * back the stored rules. assertTheChainRuns checks the alarm set for the first rule, fires it and
 * runs the started service by hand. It then confirms that a system wallpaper was set and that the
 * rule with id 1 is due the given number of minutes later. Downloads come from ContentServer,
 * which setUp points the app at before every test.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libappglobal.autowallpaper.MyService;
import com.obravia.libwallpaper.activitys.AutoChangeWallpaperActivity;
import com.obravia.libwallpaper.activitys.ListImageOnlineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.wallpaper.schedule.TimePickerFragment;
import app.wallpaper.schedule.WallpaperRule;
import app.wallpaper.schedule.WallpaperRuleStore;
import app.wallpaper.util.AdPolicy;

/** The auto wallpaper changer screen, as a user sets it up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoChangerScreenTest {
    /**
     * Toast text the screen shows once the rules are stored; startAndWaitForTheRules polls for it,
     * so it must match the app's text exactly.
     */
    static final String SAVED = "Set Auto Wallpaper Changer Successfully !";
    /**
     * Shadow of the application's AlarmManager, so tests can see what the screen and the service
     * schedule.
     */
    ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, so that every URL the screen downloads from
        // resolves to the loopback server.
        ContentServer.pointApp();
        alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Opens the screen and answers its two first dialogs: random (ee) or manual (e4). */
    static ActivityController<AutoChangeWallpaperActivity> open(int mode) {
        // setup() takes the activity through create, start and resume; the screen is expected to
        // have shown its question dialog by then.
        ActivityController<AutoChangeWallpaperActivity> controller = Robolectric.buildActivity(AutoChangeWallpaperActivity.class).setup();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the latest dialog really is the question with string ks, so a change in
        // dialog order fails here instead of clicking the wrong button.
        assertEquals(controller.get().getString(R.string.ks), shadowOf(question).getMessage().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the positive click's work finish and show the mode dialog
        // before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choice = ShadowDialog.getLatestDialog();
        // mode is a view id inside that dialog; the tests pass ee for random and e4 for manual.
        choice.findViewById(mode).performClick();
        return controller;
    }

    static void tapCategory(AutoChangeWallpaperActivity screen, int position) {
        // position is an adapter position in the rn list; idling afterwards lets anything the
        // click posted run before the caller asserts.
        TestUtil.holderAt(screen.findViewById(R.id.rn), position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<WallpaperRule> startAndWaitForTheRules(AutoChangeWallpaperActivity screen) throws Exception {
        // Rules appear only after the downloads finish, so the helper waits for the toast instead
        // of reading the store right away.
        screen.findViewById(R.id.eg).performClick();
        TestUtil.idleUntil(() -> ShadowToast.showedToast(SAVED));
        // A fresh store reads what was saved, not what the screen holds in memory.
        return new WallpaperRuleStore(screen).getRules();
    }

    /** The first alarm is set at once for the first rule; it fires, the wallpaper changes and the next rule is set. */
    void assertTheChainRuns(List<WallpaperRule> rules, int minutes) {
        // The first rule's alarm is expected to be the earliest one pending.
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(rules.get(0).imagePath, shadowOf(first.operation).getSavedIntent().getStringExtra("imagePath"));
        // The first rule starts at once, so its trigger time must be close to now.
        WallpaperSchedulerTest.assertAboutNow(first.getTriggerAtMs());
        // Firing delivers the alarm's PendingIntent; the receiver starts the service, which
        // Robolectric only records.
        alarms.fireAlarm(first);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The recorded intent is replayed into a service built by hand, because Robolectric does
        // not run started services itself.
        Robolectric.buildService(MyService.class, started).create().get().onHandleIntent(started);
        assertNotNull(shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // Rules are chained in order, so after rule 0 fires the pending alarm must carry id 1.
        assertEquals(1, shadowOf(next.operation).getSavedIntent().getIntExtra("id", -1));
        // The next alarm is one interval ahead: for 30 minutes, 30 × 60000 = 1,800,000 ms is
        // subtracted before the about-now check.
        WallpaperSchedulerTest.assertAboutNow(next.getTriggerAtMs() - minutes * 60000L);
    }

    @Test
    public void theScreenOffersIntervalsAndCategories() {
        AutoChangeWallpaperActivity screen = open(R.id.ee).get();
        assertTrue(AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false));
        // Nine interval choices, with Custom last at index 8; the custom-interval test selects
        // that index to show the time picker.
        assertEquals(9, ((Spinner) screen.findViewById(R.id.ub)).getAdapter().getCount());
        assertEquals("Custom", ((Spinner) screen.findViewById(R.id.ub)).getAdapter().getItem(8).toString());
        assertEquals(36, ((RecyclerView) screen.findViewById(R.id.rn)).getAdapter().getItemCount());
    }

    @Test
    public void randomModeDownloadsTenWallpapersAndStartsTheChain() throws Exception {
        AutoChangeWallpaperActivity screen = open(R.id.ee).get();
        // Pressing start with no category selected only shows a toast; no rules are made.
        screen.findViewById(R.id.eg).performClick();
        assertEquals("Please select a category at least once", ShadowToast.getTextOfLatestToast());

        tapCategory(screen, 0);
        ((Spinner) screen.findViewById(R.id.ub)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        List<WallpaperRule> rules = startAndWaitForTheRules(screen);
        // Random mode yields ten rules, one per downloaded file, all saved under AutoWallpapers
        // with the 4k_ prefix.
        assertEquals(10, rules.size());
        for (WallpaperRule rule : rules)
            assertTrue(rule.imagePath, rule.imagePath.contains("/AutoWallpapers/4k_"));
        assertEquals(30, AdPolicy.getInt("DURATION_WALL_AUTO", 0));
        assertTrue(AdPolicy.getBoolean("SET_AUTO_WALL_CHANGER", false));
        assertTheChainRuns(rules, 30);
    }

    @Test
    public void failedDownloadsLeaveTheOthersScheduled() throws Exception {
        AutoChangeWallpaperActivity screen = open(R.id.ee).get();
        tapCategory(screen, 0);
        tapCategory(screen, 1);
        // Clears earlier toasts so the Download fail check sees only toasts from this start.
        ShadowToast.reset();
        // the host has the 4K wallpapers but no Ocean ones: five downloads fail, the other five are scheduled
        List<WallpaperRule> rules = startAndWaitForTheRules(screen);
        assertTrue(ShadowToast.showedToast("Download fail"));
        // Only successful downloads become rules: ten attempts minus five failures leaves five.
        assertEquals(5, rules.size());
        for (WallpaperRule rule : rules)
            assertTrue(rule.imagePath, rule.imagePath.contains("/AutoWallpapers/4k_"));

        // Tapping category 1 again deselects it, so all ten downloads come from the served
        // category and succeed.
        tapCategory(screen, 1);
        ShadowToast.reset();
        assertEquals(10, startAndWaitForTheRules(screen).size());
    }

    @Test
    public void manualModeTakesTwoToTenPickedWallpapers() throws Exception {
        // Manual mode: tapping a category opens the image list instead of selecting the category.
        ActivityController<AutoChangeWallpaperActivity> controller = open(R.id.e4);
        AutoChangeWallpaperActivity screen = controller.get();
        tapCategory(screen, 0);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ListImageOnlineActivity.class.getName(), pick.getComponent().getClassName());
        // The list activity is built from the very intent the screen started, so its picks are
        // stored where the changer screen reads them.
        ListImageOnlineActivity list = Robolectric.buildActivity(ListImageOnlineActivity.class, pick).setup().get();
        String refused = "The number of automatic wallpapers is greater than 1 and not exceeding 10";
        RecyclerView wallpapers = list.findViewById(R.id.rq);
        TestUtil.holderAt(wallpapers, 0).itemView.performClick();
        // Pausing and resuming the screen, as returning from the list would, before start is
        // pressed.
        controller.pause().resume();
        screen.findViewById(R.id.eg).performClick();
        // One pick is refused: the count must be greater than 1 and at most 10.
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        // Ten more positions, skipping 10; with position 0 that makes eleven picks, one over the
        // limit.
        int[] more = {1, 2, 3, 4, 5, 6, 7, 8, 9, 11};
        for (int position : more)
            TestUtil.holderAt(wallpapers, position).itemView.performClick();
        controller.pause().resume();
        ShadowToast.reset();
        screen.findViewById(R.id.eg).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        // Re-tapping every position but the first (2 to 9 and 11) deselects nine of them, leaving
        // positions 0 and 1 as the two picks.
        for (int i = 1; i < more.length; i++)
            TestUtil.holderAt(wallpapers, more[i]).itemView.performClick();
        assertEquals(2, AdPolicy.getStringSet("PREFS_SET_STRING_LIST_SELECTED").size());
        controller.pause().resume();
        List<WallpaperRule> rules = startAndWaitForTheRules(screen);
        assertEquals(2, rules.size());
        // The spinner was never changed, and the chain is expected to use 15 minutes.
        assertTheChainRuns(rules, 15);
    }

    @Test
    public void aCustomIntervalIsSetWithTheTimePickerAndAtLeast15Minutes() {
        AutoChangeWallpaperActivity screen = open(R.id.ee).get();
        ((Spinner) screen.findViewById(R.id.ub)).setSelection(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.m7).getVisibility());
        TextView time = screen.findViewById(R.id.x8);
        time.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerFragment picker = (TimePickerFragment) screen.getSupportFragmentManager().findFragmentByTag("timePicker");
        // The label pads to two digits ("01h:05m"), while the stored value is unpadded hour:minute
        // ("1:5").
        picker.onTimeSet(null, 1, 5);
        assertEquals("01h:05m", time.getText().toString());
        assertEquals("1:5", AdPolicy.getDurationCustom());
        // 0 h 10 m is under the 15-minute floor: a toast is shown and the label keeps 01h:05m, so
        // the rejected time is not applied.
        picker.onTimeSet(null, 0, 10);
        assertEquals("The duration must be greater than 15 minute. Please select duration again !", ShadowToast.getTextOfLatestToast());
        assertEquals("01h:05m", time.getText().toString());
    }
}

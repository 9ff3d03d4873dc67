/*
 * Shows each dialog on a bare AppCompatActivity and checks what its buttons do. RewardDialog
 * reports through a listener into results: one button closes with no result, one gives false and
 * one opens PremiumMemberActivity. With RewardAdManager set up first, the dialog gives true and
 * closes by itself once the looper has advanced four seconds. AutoWallpaperDialog stores the
 * random or manual choice in AdPolicy; CloseDialog and PremiumDialog close, and PremiumDialog also
 * finishes its activity.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.libwallpaper.activitys.PremiumMemberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.RewardAdManager;
import app.wallpaper.util.AdPolicy;
import ui.dialog.AutoWallpaperDialog;
import ui.dialog.CloseDialog;
import ui.dialog.PremiumDialog;
import ui.dialog.RewardDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    AppCompatActivity activity;
    /**
     * Each listener call is appended in order; empty means the dialog gave no result.
     */
    final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    RewardDialog showReward() {
        RewardDialog dialog = new RewardDialog(activity);
        dialog.setListener(results::add);
        dialog.show(activity.getSupportFragmentManager(), "TAG");
        // Idling commits the fragment transaction, so isAdded is true before buttons are pressed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        return dialog;
    }

    void click(RewardDialog dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardDialogButtons() {
        RewardDialog dialog = showReward();
        // Button e1 closes the dialog without calling the listener.
        click(dialog, R.id.e1);
        assertFalse(dialog.isAdded());
        assertTrue(results.isEmpty());

        dialog = showReward();
        // Button e8 closes it and gives false.
        click(dialog, R.id.e8);
        assertFalse(dialog.isAdded());
        assertEquals(List.of(false), results);

        dialog = showReward();
        click(dialog, R.id.e9);
        assertFalse(dialog.isAdded());
        assertEquals(PremiumMemberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAnInterstitialReadyTheClaimCountsDownAndDeliversTheReward() {
        // Sets up the ad manager before the dialog is shown, which lets its countdown end in a
        // reward.
        RewardAdManager.getInstance().init(RuntimeEnvironment.getApplication());
        RewardDialog dialog = showReward();
        // Four seconds of looper time are enough for the countdown to finish and deliver true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of(true), results);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void choiceAndConfirmationDialogs() {
        AutoWallpaperDialog mode = new AutoWallpaperDialog(activity);
        mode.show();
        mode.findViewById(R.id.ee).performClick();
        assertTrue(AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false));
        assertFalse(mode.isShowing());
        mode = new AutoWallpaperDialog(activity);
        mode.show();
        mode.findViewById(R.id.e4).performClick();
        // Reading with a default of true shows that e4 really stored false, not that the key is
        // missing.
        assertFalse(AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", true));
        assertFalse(mode.isShowing());

        Dialog closed = new CloseDialog(activity);
        closed.show();
        closed.findViewById(R.id.lc).performClick();
        assertFalse(closed.isShowing());

        // PremiumDialog is shown over PremiumMemberActivity because its button finishes that
        // activity too.
        PremiumMemberActivity premium = Robolectric.buildActivity(PremiumMemberActivity.class).setup().get();
        Dialog done = new PremiumDialog(premium);
        done.show();
        done.findViewById(R.id.e3).performClick();
        assertFalse(done.isShowing());
        assertTrue(premium.isFinishing());
    }
}

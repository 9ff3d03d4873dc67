package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

public final class TestUtil {
    /** The laid-out view holder of a list position, scrolled into view as the user would. */
    public static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Runs the posted scroll and layout; a position not yet laid out has no holder and gives
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Runs the main looper while background work (AsyncTasks, downloads) goes on, until the condition holds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Fifteen seconds of wall time, then the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the background threads time to run between looper passes.
            Thread.sleep(10);
        }
    }
}

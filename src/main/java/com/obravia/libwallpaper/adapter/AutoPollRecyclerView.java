package com.obravia.libwallpaper.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

// A RecyclerView that, after startAutoPoll(), scrolls itself on and on (its adapter repeats its items)
public class AutoPollRecyclerView extends RecyclerView {
    public static final long DELAY = 16;

    public final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            scrollBy(2, 0);
            postDelayed(this, DELAY);
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoPoll() {
        removeCallbacks(autoPollTask);
        postDelayed(autoPollTask, DELAY);
    }
}

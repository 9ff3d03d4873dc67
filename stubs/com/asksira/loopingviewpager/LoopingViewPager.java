/*
 * autoScrollTask posts itself again every INTERVAL ms, and resumeAutoScroll removes any pending
 * task before posting, so only one stays queued. When scrolling goes idle on a copy page at either
 * end, the pager jumps to the real page without animation.
 */
package com.asksira.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

// Stand-in for asksira's LoopingViewPager library, which is not served here: a ViewPager that wraps around
// a LoopingPagerAdapter, scrolls on by itself while resumed, and reports the page of the real list to an indicator.
public class LoopingViewPager extends ViewPager {
    public static final long INTERVAL = 5000;

    private IndicatorPageChangeListener indicatorPageChangeListener;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1, true);
            postDelayed(this, INTERVAL);
        }
    };

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorPageChangeListener != null && getLoopingAdapter() != null)
                    indicatorPageChangeListener.onIndicatorProgress(getLoopingAdapter().getListPosition(position), positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorPageChangeListener != null && getLoopingAdapter() != null)
                    indicatorPageChangeListener.onIndicatorPageChange(getLoopingAdapter().getListPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LoopingPagerAdapter<?> adapter = getLoopingAdapter();
                if (state != SCROLL_STATE_IDLE || adapter == null || !adapter.isInfinite)
                    return;
                // from a copy at either end, move to the page it copies
                if (getCurrentItem() == 0)
                    setCurrentItem(adapter.getListCount(), false);
                else if (getCurrentItem() == adapter.getListCount() + 1)
                    setCurrentItem(1, false);
            }
        });
    }

    private LoopingPagerAdapter<?> getLoopingAdapter() {
        return getAdapter() instanceof LoopingPagerAdapter ? (LoopingPagerAdapter<?>) getAdapter() : null;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (getLoopingAdapter() != null && getLoopingAdapter().isInfinite)
            setCurrentItem(1, false);
    }

    public int getIndicatorCount() {
        return getLoopingAdapter() == null ? 0 : getLoopingAdapter().getListCount();
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        indicatorPageChangeListener = listener;
    }

    public void pauseAutoScroll() {
        removeCallbacks(autoScrollTask);
    }

    public void resumeAutoScroll() {
        removeCallbacks(autoScrollTask);
        postDelayed(autoScrollTask, INTERVAL);
    }

    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }
}

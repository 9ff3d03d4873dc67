package com.asksira.loopingviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

// Stand-in for asksira's LoopingViewPager library, which is not served here: the adapter of a LoopingViewPager.
// When infinite it puts a copy of the last item before the first and of the first after the last,
// so that the pager can wrap around.
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {
    protected Context context;
    protected ArrayList<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    // Returns the page for listPosition; a new view is added to the pager by the subclass
    protected abstract View getItemView(View convertView, int listPosition, ViewPager container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return getItemView(null, getListPosition(position), (ViewPager) container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Wraps any list, unlike the library, which adds the end copies only for two or more
        // items.
        return isInfinite ? getListCount() + 2 : getListCount();
    }

    public int getListCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public int getListPosition(int position) {
        if (!isInfinite)
            return position;
        if (position == 0)
            return getListCount() - 1;
        if (position == getListCount() + 1)
            return 0;
        return position - 1;
    }
}

/*
 * Feeds a looping preview pager whose pages each show a drawable and a text label, both chosen by
 * the page position. getItemView fills a reused page view, or inflates and attaches a new one when
 * none is given.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingPagerAdapter;

import com.moro.live.wallpapers3d.R;

import java.util.ArrayList;

public class PreviewPagerAdapter extends LoopingPagerAdapter<Integer> {
    public PreviewPagerAdapter(Context context, ArrayList<Integer> arrayList, boolean isInfinite) {
        super(context, arrayList, isInfinite);
    }

    @Override
    public View getItemView(View view, int position, ViewPager viewPager) {
        if (view == null) {
            // A new view is inflated without a parent and added to the pager by hand; a reused
            // view keeps its layout and only gets its image and label rebound.
            view = LayoutInflater.from(this.context).inflate(R.layout.c8, null);
            viewPager.addView(view);
        }
        ((ImageView) view.findViewById(R.id.ky)).setImageResource(getDrawableForIndex(position));
        ((TextView) view.findViewById(R.id.h4)).setText(String.valueOf(position));
        return view;
    }

    public final int getDrawableForIndex(int i) {
        // Index 1 maps to k6, 2 to k7 and 3 to kl; every other index, 0 included, falls back to
        // kk. For example, position 2 takes i != 1 true, then i != 2 false, which yields k7.
        return i != 1 ? i != 2 ? i != 3 ? R.drawable.kk : R.drawable.kl : R.drawable.k7 : R.drawable.k6;
    }
}

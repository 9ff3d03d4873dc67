/*
 * Supplies the pages of a ViewPager banner, one image page per FavoriteItem in the pages list,
 * each loaded by Glide from the item's link. instantiateItem inflates a page, adds it to the
 * container and returns the view itself as the page key. isViewFromObject therefore compares the
 * view with the key, and destroyItem casts the key back to a View to remove it.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.moro.live.wallpapers3d.R;

import app.model.FavoriteItem;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    public ArrayList<FavoriteItem> pages;
    public LayoutInflater inflater;
    public Context         context;

    public BannerPagerAdapter(ArrayList<FavoriteItem> pages, Context context) {
        this.pages   = pages;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // Glide.get returns the shared Glide instance, so setting the HIGH memory category here
        // changes image caching for the whole app, not only this banner.
        Glide.get(context).setMemoryCategory(MemoryCategory.HIGH);
    }

    @Override
    public int getCount() { return pages.size(); }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching because the page is added to the container explicitly just
        // before it is returned.
        View v   = inflater.inflate(R.layout.cx, container, false);
        ImageView iv = v.findViewById(R.id.k5);

        FavoriteItem item = pages.get(position);

        try {
            Glide.with(context)
                    .load(item.getLink())
                    .placeholder(R.drawable.lr)
                    .error(R.drawable.lr)
                    .into(iv);
        } catch (Exception e) {
            // A failure to start the request is only logged; the page is still added and shows
            // nothing from Glide.
            Log.i("TAG", "instantiateItem: "+e.getMessage());
        }
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }
}

/*
 * Gives a ViewPager one page per Wallpaper4d: instantiateItem inflates layout cx, starts Glide
 * loading the wallpaper's image URL into its image view, adds the page to the container and
 * returns the view itself as the page key, which isViewFromObject and destroyItem rely on.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.moro.live.wallpapers3d.R;

import app.model.Wallpaper4d;

import java.util.ArrayList;

// The pages of the 4D detail screen: the picture of each 4D wallpaper
public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Held by reference and read on each getCount, so after the caller changes it the pager needs
     * notifyDataSetChanged.
     */
    public ArrayList<Wallpaper4d> pages;
    public Context context;

    public ImagePagerAdapter(ArrayList<Wallpaper4d> pages, Context context) {
        this.pages = pages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the page is added by hand below; with true, inflate would
        // return the container instead of the page.
        View v = LayoutInflater.from(context).inflate(R.layout.cx, container, false);
        ImageView iv = v.findViewById(R.id.k5);
        // Glide shows drawable lr while loading and kn if the load fails.
        Glide.with(context)
                .load(pages.get(position).getImageUrl())
                .placeholder(R.drawable.lr)
                .error(R.drawable.kn)
                .into(iv);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}

/*
 * Supplies a ViewPager with pages taken from a fragment list that addFragment fills, and keeps a
 * position-keyed cache of the fragments that are currently instantiated. getItem and getCount read
 * only the list. instantiateItem records each fragment the base adapter returns, and destroyItem
 * drops it, so the cache holds just the pages that are alive.
 */
package app.wallpaper.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * A lookup for a page that is off screen or destroyed finds no entry, and SparseArray.get then
     * returns null.
     */
    public final SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();
    public final List<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter may hand back an existing fragment instead of calling getItem, so the
        // cache stores whatever it returns.
        Fragment result = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, result);
        return result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Appends to the end, so a fragment's page index is its order of addition.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }


}

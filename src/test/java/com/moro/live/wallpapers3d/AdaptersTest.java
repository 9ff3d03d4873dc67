/*
 * Robolectric tests of the list adapters. Each test builds and binds views as RecyclerView would,
 * then checks lock badges, tick state stored through AdPolicy, click callbacks and picture
 * loading. setUp points the app at ContentServer and gives each test a new activity whose content
 * is a FrameLayout used as the parent. The clicks list records every position the adapters report.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.model.FavoriteItem;
import app.model.ItemAutoChanger;
import app.url.WallpaperUrls;
import app.wallpaper.adapter.GridWallpaperAdapter;
import app.wallpaper.adapter.MediaAdapter;
import app.wallpaper.adapter.MixedWallpaperAdapter;
import app.wallpaper.adapter.SelectableWallpaperAdapter;
import app.wallpaper.adapter.TextImageAdapter;
import app.wallpaper.adapter.ThumbnailAdapter;
import app.wallpaper.adapter.WallpaperAdapter;
import app.wallpaper.util.AdPolicy;

/** The rules the screens rely on in their adapters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {
    Activity activity;
    FrameLayout parent;
    final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ContentServer.pointApp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    /**
     * Items are numbered from 1, so position p holds photo p+1; for example, position 10 is
     * 11.jpg.
     */
    static ArrayList<FavoriteItem> photos(int count) {
        ArrayList<FavoriteItem> items = new ArrayList<>();
        for (int i = 1; i <= count; i++)
            items.add(new FavoriteItem(WallpaperUrls.toWallpaperUrl("/4KPhoto/4k/" + i + ".jpg"), WallpaperUrls.toThumbUrl("/4KPhoto/4k/" + i + ".jpg")));
        return items;
    }

    /** Creates and binds the view of one position, as the RecyclerView does. */
    View bind(RecyclerView.Adapter adapter, int position) {
        // The view type is asked for the position, so adapters with several layouts get the
        // matching holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Only VISIBLE counts as shown; GONE and INVISIBLE both read as hidden.
     */
    boolean badge(RecyclerView.Adapter adapter, int position, int badgeId) {
        return bind(adapter, position).findViewById(badgeId).getVisibility() == View.VISIBLE;
    }

    @Test
    public void lockBadgesMarkEveryOtherItemFromTheTenthForFreeUsers() {
        ArrayList<FavoriteItem> items = photos(12);
        ArrayList<ItemAutoChanger> media = new ArrayList<>();
        for (String path : new String[]{"/4KPhoto/4k/9.jpg", "/4KPhoto/4k/10.jpg", WallpaperUrls.animalVideos[10]})
            media.add(new ItemAutoChanger(WallpaperUrls.toWallpaperUrl(path), "", ""));
        RecyclerView.Adapter grid = new GridWallpaperAdapter(items, activity, clicks::add);
        RecyclerView.Adapter thumbs = new ThumbnailAdapter(items, activity, clicks::add);
        RecyclerView.Adapter pick = new SelectableWallpaperAdapter(items, activity, (type, pos) -> clicks.add(pos), "4K", 1);
        RecyclerView.Adapter glitter = new SelectableWallpaperAdapter(items, activity, (type, pos) -> clicks.add(pos), "4K", 2);
        RecyclerView.Adapter home = new MediaAdapter(activity, media, (item, pos) -> clicks.add(pos));

        // These positions follow the numbers in LockManager.isUnlocked. Position 8 is under 9, and
        // position 9 is odd, so both stay open. Position 10 is even and from the tenth on, so it
        // is locked.
        for (int position : new int[]{8, 9}) {
            assertFalse(badge(grid, position, R.id.le));
            assertFalse(badge(thumbs, position, R.id.lf));
            assertFalse(badge(pick, position, R.id.lj));
        }
        assertTrue(badge(grid, 10, R.id.le));
        assertTrue(badge(thumbs, 10, R.id.lf));
        assertTrue(badge(pick, 10, R.id.lj));
        // In glitter mode (last argument 2) the lock pattern differs: position 3 is locked and 4
        // is not, even below ten.
        assertTrue(badge(glitter, 3, R.id.lk));
        assertFalse(badge(glitter, 4, R.id.lk));
        // the home strip goes by the wallpaper's own number or list index, premium or not
        assertFalse(badge(home, 0, R.id.lm));
        assertTrue(badge(home, 1, R.id.lm));
        assertTrue(badge(home, 2, R.id.lm));

        // After premium is switched on, every grid, thumbnail and pick badge hides, while the home
        // strip keeps its lock at position 1.
        AdPolicy.setPremium(true);
        assertFalse(badge(grid, 10, R.id.le));
        assertFalse(badge(thumbs, 10, R.id.lf));
        assertFalse(badge(pick, 10, R.id.lj));
        assertFalse(badge(glitter, 3, R.id.lk));
        assertTrue(badge(home, 1, R.id.lm));
    }

    @Test
    public void manualPickTogglesTheTickAndStoresItPerWallpaper() {
        // Random mode is off, so a click toggles the manual pick for that wallpaper.
        AdPolicy.putBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false);
        ArrayList<FavoriteItem> items = photos(12);
        SelectableWallpaperAdapter adapter = new SelectableWallpaperAdapter(items, activity, (type, pos) -> clicks.add(pos), "4K", 1);
        // The key is the screen tag, then the wallpaper link, then a fixed suffix, so the stored
        // pick is tied to the link and not the position.
        String key = "4K" + items.get(1).getLink() + "ITEM_SELECTED_CUSTOM_CHOOSE_AUTO_WALLPAPER";

        View view = bind(adapter, 1);
        ImageView tick = view.findViewById(R.id.li);
        // The first click shows tick ks and stores true. The second shows dw and stores false.
        // Each click also reports position 1 to the listener.
        view.performClick();
        assertEquals(R.drawable.ks, shadowOf(tick.getDrawable()).getCreatedFromResId());
        assertTrue(AdPolicy.getBoolean(key, false));
        view.performClick();
        assertEquals(R.drawable.dw, shadowOf(tick.getDrawable()).getCreatedFromResId());
        assertFalse(AdPolicy.getBoolean(key, true));
        assertEquals(List.of(1, 1), clicks);

        // the tick follows the wallpaper to wherever the shuffled list puts it
        bind(adapter, 1).performClick();
        // Moves item 1 to the front. A new adapter binding position 0 must show the tick stored
        // for that link.
        items.add(0, items.remove(1));
        ImageView moved = bind(new SelectableWallpaperAdapter(items, activity, (type, pos) -> { }, "4K", 1), 0).findViewById(R.id.li);
        assertEquals(R.drawable.ks, shadowOf(moved.getDrawable()).getCreatedFromResId());

        // a locked wallpaper is not picked
        View locked = bind(adapter, 10);
        // Position 10 is locked for free users, so the click leaves it unselected.
        locked.performClick();
        assertFalse(items.get(10).isSelected());
    }

    @Test
    public void changerGridStoresTheCategoriesPickedInRandomMode() {
        List<ItemAutoChanger> categories = new ArrayList<>();
        for (int i = 0; i < 3; i++)
            categories.add(new ItemAutoChanger("", "Category " + i, WallpaperUrls.toThumbUrl("/4KPhoto/4k/1.jpg")));
        List<ItemAutoChanger> opened = new ArrayList<>();
        WallpaperAdapter adapter = new WallpaperAdapter(activity, opened::add, activity);
        adapter.setItems(categories);

        // In random mode a click toggles the key made from the list index plus "ITEM_SELECTED".
        // Keys for other indexes stay untouched.
        AdPolicy.putBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", true);
        View view = bind(adapter, 2);
        view.performClick();
        assertTrue(AdPolicy.getBoolean("2ITEM_SELECTED", false));
        assertEquals(R.drawable.ks, shadowOf(((ImageView) view.findViewById(R.id.lb)).getDrawable()).getCreatedFromResId());
        view.performClick();
        assertFalse(AdPolicy.getBoolean("2ITEM_SELECTED", true));
        assertFalse(AdPolicy.getBoolean("1ITEM_SELECTED", false));

        // With random mode off, the click stores nothing. opened holds three entries, so the
        // listener ran on all three clicks in either mode.
        AdPolicy.putBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false);
        view.performClick();
        assertFalse(AdPolicy.getBoolean("2ITEM_SELECTED", false));
        assertEquals(3, opened.size());
        assertEquals("Category 2", opened.get(2).getTitle());
    }

    @Test
    public void mixedListShowsImagesVideosAndGifs() throws Exception {
        List<FavoriteItem> images = photos(1);
        // The last argument picks the layout: 0 for images (l1), 2 for GIFs (lg), 1 for videos.
        assertNotNull(bind(new MixedWallpaperAdapter(activity, images, clicks::add, 0), 0).findViewById(R.id.l1));
        List<FavoriteItem> gifs = List.of(new FavoriteItem(WallpaperUrls.toWallpaperUrl(WallpaperUrls.animalGifs[0]), ""));
        assertNotNull(bind(new MixedWallpaperAdapter(activity, gifs, clicks::add, 2), 0).findViewById(R.id.lg));

        // a favourite video from the host shows the host's thumbnail of it
        List<FavoriteItem> videos = List.of(new FavoriteItem(WallpaperUrls.toWallpaperUrl(WallpaperUrls.animalVideos[0]), ""));
        View video = bind(new MixedWallpaperAdapter(activity, videos, clicks::add, 1), 0);
        ImageView thumbnail = video.findViewById(R.id.hl);
        // The view is attached with a 200x200 size, so the image view has dimensions to load into.
        parent.addView(video, 200, 200);
        // the picture, cropped to the view, not the placeholder or the error image
        TestUtil.idleUntil(() -> thumbnail.getDrawable().getIntrinsicWidth() == thumbnail.getWidth());
        video.performClick();
        assertEquals(List.of(0), clicks);
    }

    @Test
    public void aRecycledTileDropsThePictureOfItsLastItem() throws Exception {
        List<ItemAutoChanger> items = List.of(new ItemAutoChanger("", "4K", WallpaperUrls.toThumbUrl("/4KPhoto/4k/1.jpg")),
                new ItemAutoChanger("", "Own", "/sdcard/own.jpg"));
        TextImageAdapter adapter = new TextImageAdapter(items, activity, clicks::add);
        // The holder is built by hand so the same one can be bound twice, as when the list
        // recycles it.
        TextImageAdapter.TextImageHolder holder = adapter.createViewHolder(parent, 0);
        parent.addView(holder.itemView, 200, 200);
        adapter.bindViewHolder(holder, 0);
        ImageView image = holder.image;
        TestUtil.idleUntil(() -> image.getDrawable().getIntrinsicWidth() == image.getWidth());
        Drawable first = image.getDrawable();
        adapter.bindViewHolder(holder, 1);
        // A different drawable after rebinding to the local path shows the first picture did not
        // stay on the tile.
        assertNotSame(first, image.getDrawable());
    }
}

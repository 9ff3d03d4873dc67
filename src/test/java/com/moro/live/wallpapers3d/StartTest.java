/*
 * Exercises the app's entry screens under Robolectric with native graphics. Each test builds an
 * activity, moves the main looper's clock forward with idle, and then inspects views, shared
 * preferences, toasts and the intents the activity queued. started and page each take the next
 * queued launch off the shadow's queue, so successive calls check launches in the order the clicks
 * caused them. setUp runs before every test to point ContentServer at the app and register
 * TestMediaStore under the media authority. main() grants both storage permissions before building
 * MainActivity.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.obravia.libwallpaper.activitys.AboutActivity;
import com.obravia.libwallpaper.activitys.AutoChangeWallpaperActivity;
import com.obravia.libwallpaper.activitys.DoubleWallpaperActivity;
import com.obravia.libwallpaper.activitys.MainActivity;
import com.obravia.libwallpaper.activitys.PremiumMemberActivity;
import com.obravia.libwallpaper.activitys.SplashActivity;
import com.obravia.libwallpaper.activitys.WebViewActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.wallpaper.util.AdPolicy;

/** From the launcher: the splash, the main screen with its tabs and drawer, the web pages and About. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * Both legacy storage permissions, granted together by main().
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        ContentServer.pointApp();
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task due by then; this is how
     * the delayed splash steps and animations are reached.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns null when nothing was started. Otherwise the launch is removed from the queue, so a
     * second call sees the next launch.
     */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Asserts that the next launch targets WebViewActivity and returns the address passed in its
     * LOAD_WEB_SERVICE extra.
     */
    static String page(Activity from) {
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("LOAD_WEB_SERVICE");
    }

    @Test
    public void aFirstRunShowsThePolicyThenTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The policy pane is expected to be on screen only after 3.5 seconds of looper time.
        idle(3500);
        assertTrue(splash.findViewById(R.id.chipads_layout_policy).isShown());
        TextView policy = splash.findViewById(R.id.chipads_text_policy);
        assertEquals("By continuing you agree to our Terms of Service and Privacy Policy", policy.getText().toString());
        // The policy text holds two ClickableSpans in order: the first opens tos.html and the
        // second pol.html, each through WebViewActivity.
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        links[0].onClick(policy);
        assertEquals("file:///android_asset/tos.html", page(splash));
        links[1].onClick(policy);
        assertEquals("file:///android_asset/pol.html", page(splash));

        // this Android grants no legacy storage permission, and the splash asks for none
        splash.findViewById(R.id.chipads_view_start).performClick();
        // Accepting stores spl_agree_policy as true, the same value that
        // aLaterRunGoesStraightToTheMainScreen presets to skip the pane.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("spl_agree_policy", false));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(View.GONE, splash.findViewById(R.id.view_permission).getVisibility());
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLaterRunGoesStraightToTheMainScreen() {
        // commit() writes synchronously, so the flag is in place before SplashActivity reads it
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("spl_agree_policy", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six seconds of looper time covers the splash delay without the pane; afterwards a launch
        // of MainActivity must be queued.
        idle(6000);
        assertFalse(splash.findViewById(R.id.chipads_layout_policy).isShown());
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    /** Runs the frames of the drawer's slide: the host draws no frames by itself. */
    static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms each give about 960 ms of settling, with computeScroll called after
        // each step to advance the slide.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    static MainActivity main() {
        // Granting both permissions before building lets MainActivity set up as if storage access
        // were already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theMainScreenHasNineTabsAndADrawer() {
        MainActivity main = main();
        // titles and icons are indexed by tab position 0 to 8. Each tab's label and the resource
        // its icon drawable was created from must match the entry at that index.
        String[] titles = {"Top", "Glitter", "4K", "4D", "Video", "GIF", "Favorite", "My Download", "Gallery"};
        int[] icons = {R.drawable.gd, R.drawable.dp, R.drawable.h1, R.drawable.gy, R.drawable.h2, R.drawable.h0, R.drawable.gx, R.drawable.dn, R.drawable.gz};
        SmartTabLayout tabs = main.findViewById(R.id.v7);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).findViewById(R.id.xs)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) tabs.getTabAt(i).findViewById(R.id.pt)).getDrawable()).getCreatedFromResId());
        }
        TextView title = main.findViewById(R.id.y1);
        assertEquals("Top Wallpapers", title.getText().toString());
        ViewPager pager = main.findViewById(R.id.yt);
        // Selecting page 2 changes the header title and, as asserted next, leaves
        // IS_CHOOSE_AUTO_WALLPAPER_RANDOM true in AdPolicy.
        pager.setCurrentItem(2);
        assertEquals("4K Wallpapers", title.getText().toString());
        assertTrue(AdPolicy.getBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false));
        pager.setCurrentItem(8);
        // The Gallery title is checked only after 100 ms of looper time, once the work posted by
        // the page change has run.
        idle(100);
        assertEquals("Gallery", title.getText().toString());

        DrawerLayout drawer = main.findViewById(R.id.hs);
        ImageView menu = main.findViewById(R.id.lr);
        // The same click toggles the drawer both ways, and the menu icon's drawable resource
        // differs between the open and closed states.
        menu.performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(R.drawable.ay, shadowOf(menu.getDrawable()).getCreatedFromResId());
        menu.performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(R.drawable.ee, shadowOf(menu.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.fy).performClick();
        assertEquals(PremiumMemberActivity.class.getName(), started(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fy).getVisibility());
        // The premium button stays visible until premium is set and updatePremiumButton is called.
        AdPolicy.setPremium(true);
        main.updatePremiumButton();
        assertEquals(View.GONE, main.findViewById(R.id.fy).getVisibility());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Depth-first, pre-order search that returns the first view, root included, that is an
     * instance of type, or null if the tree has none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Opens the rating dialog from the drawer menu, sets stars on the first RatingBar in its
     * window, confirms with the positive button, then lets 100 ms of posted work run.
     */
    void rate(MainActivity main, NavigationView drawer, int stars) {
        drawer.getMenu().performIdentifierAction(R.id.pv, 0);
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        find(rating.getWindow().getDecorView(), RatingBar.class).setRating(stars);
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void eachDrawerItemDoesItsJob() {
        MainActivity main = main();
        NavigationView drawer = main.findViewById(R.id.pz);
        // Each row pairs a menu item id with the activity class its action must start.
        Object[][] screens = {{R.id.pp, DoubleWallpaperActivity.class}, {R.id.pn, AutoChangeWallpaperActivity.class}, {R.id.pm, AboutActivity.class}};
        for (Object[] screen : screens) {
            drawer.getMenu().performIdentifierAction((int) screen[0], 0);
            assertEquals(((Class<?>) screen[1]).getName(), started(main));
        }
        drawer.getMenu().performIdentifierAction(R.id.py, 0);
        assertEquals("file:///android_asset/tos.html", page(main));
        drawer.getMenu().performIdentifierAction(R.id.pu, 0);
        assertEquals("file:///android_asset/pol.html", page(main));

        // A five-star rating opens the store page for this package. A two-star rating starts
        // nothing and only shows a thanks toast.
        rate(main, drawer, 5);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.moro.live.wallpapers3d", store.getDataString());
        rate(main, drawer, 2);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Thanks for your rating", ShadowToast.getTextOfLatestToast());

        drawer.getMenu().performIdentifierAction(R.id.pw, 0);
        // The share action starts a chooser, so the shared text is read from the intent wrapped in
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.moro.live.wallpapers3d"));
        drawer.getMenu().performIdentifierAction(R.id.pq, 0);
        Intent mail = shadowOf(main).getNextStartedActivity();
        // The mail intent uses the RFC 822 message type and has exactly one recipient, taken from
        // a string resource.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{main.getString(R.string.eg)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void theWebPagesAndAbout() {
        // WebViewActivity takes its address from the LOAD_WEB_SERVICE extra, and its title must
        // match the privacy page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("LOAD_WEB_SERVICE", "file:///android_asset/pol.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Privacy Policy", ((TextView) web.findViewById(R.id.yx)).getText().toString());
        assertEquals("file:///android_asset/pol.html", shadowOf((WebView) web.findViewById(R.id.yy)).getLastLoadedUrl());
        web.findViewById(R.id.yw).performClick();
        assertTrue(web.isFinishing());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.bn).performClick();
        assertTrue(about.isFinishing());
    }
}

/*
 * Tests the 4D parallax wallpaper from its list through to the running live wallpaper, and the
 * double wallpaper that sets both home and lock screens. openDetail loads the bundled list from
 * data4D2.txt and opens Detail4dActivity at a given position. The main test downloads the layers,
 * checks the stored settings and the live wallpaper intent, then drives the service's
 * ParallaxEngine directly, with draw recording where each layer lands. setUp turns
 * SET_AUTO_WALL_CHANGER on so that each apply can be seen turning it off.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obravia.libappglobal.AppDataProgress;
import com.obravia.libwallpaper.activitys.Detail4dActivity;
import com.obravia.libwallpaper.activitys.DoubleWallpaperActivity;
import com.obravia.libwallpaper.activitys.FourDWallPaperActivity;
import com.obravia.wallpaper4d.service.LiveWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.Wallpaper4d;
import app.url.WallpaperItem;
import app.util.AssetListLoader;
import app.wallpaper.util.AdPolicy;

/** The 4D parallax wallpapers and the double (home + lock) wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FourDAndDoubleTest {
    /**
     * Folder the 4D layer images are downloaded into, under the app's data directory.
     */
    static final File WALLPAPERS_4D = new File(Environment.getDataDirectory(), "data/com.moro.live.wallpapers3d/Wallpapers4D");

    @Before
    public void setUp() throws Exception {
        ContentServer.pointApp();
        AdPolicy.putBoolean("SET_AUTO_WALL_CHANGER", true);
    }

    static Detail4dActivity openDetail(int position) {
        // The whole list travels as a serializable ArrayList extra, together with the index to
        // show first.
        ArrayList<Wallpaper4d> wallpapers = new ArrayList<>(new AssetListLoader(RuntimeEnvironment.getApplication()).load("data4D2.txt"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail4dActivity.class)
                .putExtra("data_image", wallpapers).putExtra("position_image", position);
        return Robolectric.buildActivity(Detail4dActivity.class, intent).setup().get();
    }

    @Test
    public void settingA4dWallpaperDownloadsItsLayersAndAppliesTheService() throws Exception {
        // Deleting the four layer files first means their presence after the click proves they
        // were downloaded in this run.
        for (String name : new String[]{"thumnail", "background", "item1", "item2"})
            new File(WALLPAPERS_4D, "layer1_4d_" + name + ".png").delete();
        Detail4dActivity screen = openDetail(0);
        ViewPager pager = screen.findViewById(R.id.r1);
        assertEquals(30, pager.getAdapter().getCount());
        // Paging to 1 and back checks that screen.position follows the pager, and leaves the first
        // wallpaper current for the click.
        pager.setCurrentItem(1);
        assertEquals(1, screen.position);
        pager.setCurrentItem(0);

        screen.findViewById(R.id.kd).performClick();
        // The apply step ends by starting an activity, so the test idles until a start is queued
        // before looking for the files.
        TestUtil.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        for (String name : new String[]{"thumnail", "background", "item1", "item2"})
            assertTrue(name, new File(WALLPAPERS_4D, "layer1_4d_" + name + ".png").exists());
        // a layer keeps its transparency
        assertEquals(0, BitmapFactory.decodeFile(new File(WALLPAPERS_4D, "layer1_4d_item1.png").getPath()).getPixel(0, 0) >>> 24);

        assertFalse(AdPolicy.getBoolean("SET_AUTO_WALL_CHANGER", true));
        assertEquals(new File(WALLPAPERS_4D, "layer1_4d_background.png").getPath(), AdPolicy.getLink4dBackground());
        List<WallpaperItem> layers = AppDataProgress.getInstance().getLayers();
        // The three layers carry moves 2.0, 1.0 and 0.5 from front to back, and range 15 and deny
        // 9 land in the default shared preferences.
        assertEquals(3, layers.size());
        assertEquals(2.0f, layers.get(0).getMoves(), 0);
        assertEquals(0.5f, layers.get(2).getMoves(), 0);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(screen);
        assertEquals(15, settings.getInt("range", 0));
        assertEquals(9, settings.getInt("deny", 0));
        // getNextStartedActivity takes the intent that the earlier peek only looked at.
        Intent apply = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, apply.getAction());
        assertEquals(new ComponentName(screen, LiveWallpaperService.class), apply.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // the system runs the service: its engine draws the three layers and shifts each with the tilt times its moves
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        LiveWallpaperService.ParallaxEngine engine = (LiveWallpaperService.ParallaxEngine) service.onCreateEngine();
        // Width and height are set by hand before loading, and draw builds its canvas from them.
        engine.width = 320;
        engine.height = 480;
        engine.loadSettings();
        engine.loadLayers();
        // Drawn before any sensor event, these positions are the baseline for the tilt.
        List<float[]> still = draw(engine);
        assertEquals(3, still.size());
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The x reading is minus half of gravity, so with range 15 each layer's left moves by 0.5
        // × 15 × moves × density. For example, the layer with moves 2.0 moves 15 × density and the
        // one with 0.5 moves 3.75 × density.
        engine.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[]{-SensorManager.GRAVITY_EARTH / 2, SensorManager.GRAVITY_EARTH / 2, 0}).build());
        List<float[]> tilted = draw(engine);
        float density = service.getResources().getDisplayMetrics().density;
        float[] moves = {2.0f, 1.0f, 0.5f};
        for (int i = 0; i < 3; i++)
            assertEquals(0.5f * 15 * moves[i] * density, tilted.get(i)[0] - still.get(i)[0], 0.01f);

        // after a restart the engine reads the stored layer paths, and copes with a missing one
        AppDataProgress.getInstance().setLayers(null);
        // With the in-memory layers cleared, loadLayers must rebuild them from the stored paths.
        // The second path names no file, so that layer is skipped and two are drawn.
        AdPolicy.setLink4dLayer2("/no/such/layer.png");
        engine.loadLayers();
        assertEquals(2, draw(engine).size());
    }

    /** The left and top of each bitmap the engine draws. */
    static List<float[]> draw(LiveWallpaperService.ParallaxEngine engine) {
        List<float[]> drawn = new ArrayList<>();
        // Only the left/top overload of drawBitmap is overridden, so draws through other overloads
        // are not recorded.
        engine.draw(new Canvas(Bitmap.createBitmap(engine.width, engine.height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(new float[]{left, top});
            }
        });
        return drawn;
    }

    @Test
    public void aLocked4dWallpaperAsksForARewardFirst() {
        // Position 10 is expected to be locked. The click shows the DialogReward fragment and
        // neither downloads nor starts anything.
        Detail4dActivity screen = openDetail(10);
        screen.findViewById(R.id.kd).performClick();
        // Idling runs the work the click posted to the main looper before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("DialogReward"));
        assertEquals(0, screen.downloadCount);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theBundled4dListOpensWithoutTheLegacyStoragePermissions() {
        // this Android grants no legacy storage permission, and the screen asks for none
        FourDWallPaperActivity host = Robolectric.buildActivity(FourDWallPaperActivity.class).setup().get();
        // Idled first so that a permission request posted during setup would already have been
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getLastRequestedPermission());
        RecyclerView list = host.findViewById(R.id.rl);
        assertEquals(30, list.getAdapter().getItemCount());
        // Tapping the first row hands the whole list of 30 to the detail screen, not just the
        // tapped item.
        TestUtil.holderAt(list, 0).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(Detail4dActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(30, ((ArrayList<?>) detail.getSerializableExtra("data_image")).size());
    }

    @Test
    public void aDoubleWallpaperSetsTheHomeAndTheLockScreen() throws Exception {
        DoubleWallpaperActivity screen = Robolectric.buildActivity(DoubleWallpaperActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.yq);
        assertEquals(50, pager.getAdapter().getCount());
        pager.findViewById(R.id.e2).performClick();
        TestUtil.idleUntil(() -> ShadowToast.showedToast("Set Double Wallpaper Success !"));
        // The toast alone does not show the bitmaps are in place, so the test also waits for the
        // system bitmap. The widths 60 and 50 show that home and lock received different images.
        TestUtil.idleUntil(() -> shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(60, shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(50, shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
        // As with the 4D wallpaper, applying turns the auto wallpaper changer off.
        assertFalse(AdPolicy.getBoolean("SET_AUTO_WALL_CHANGER", true));
    }
}

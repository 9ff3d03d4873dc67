/*
 * Exercises parts of the particle wallpaper engine directly, without running a wallpaper. It
 * covers four RecyclerView adapters, the easing curves, scene-graph image nodes drawn on a Canvas
 * and through GL, and LogoSurfaceView. Adapters are bound through bind, which creates and binds a
 * holder under the shared parent. They report clicks to listener, which appends item and position,
 * or item and view, to clicks. Canvas subclasses and a GL10 proxy record the arguments of the
 * calls the tests check.
 */
package com.moro.live.wallpapers3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import UEnginePackage.Views.LiveWallpaperViewCanvas;
import adapters.LineAdapter;
import adapters.ParticleAdapter;
import adapters.PreviewAdapter;
import adapters.WallpaperAdapter;
import effects.LogoSurfaceView;
import models.effects.TouchEffect;
import models.layers.LayerManager;
import ui.adapters.BitmapTexture;
import ui.scene.EaseType;
import ui.scene.Easing;
import ui.scene.ImageNode;
import ui.scene.ScaleType;
import ui.scene.SceneNode;
import utils.ItemClickListener;
import utils.StorageUtils;

/** The pieces of the particle wallpaper engine that are in the program. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParticleEngineTest {
    Activity activity;
    FrameLayout parent;
    /**
     * Each callback appends a pair, so one click adds two entries, and tests clear the list before
     * each check.
     */
    final List<Object> clicks = new ArrayList<>();
    final ItemClickListener listener = new ItemClickListener() {
        public void onItemClick(Object item, int position) {
            clicks.add(item);
            clicks.add(position);
        }

        public void onItemClick(Object item, View view) {
            clicks.add(item);
            clicks.add(view);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    /**
     * Creates the holder with that position's own view type, so position 4 is bound with view type
     * 2.
     */
    View bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void eachAdapterBindsItsItemsAndReportsClicks() throws Exception {
        List<TouchEffect> effects = Arrays.asList(new TouchEffect("Ripple"), new TouchEffect("Fire"));
        // With 1 passed, row 1 shows its check mark while row 0 does not, and the separator is
        // hidden only on the last row.
        LineAdapter lines = new LineAdapter(effects, 1, activity, listener);
        View first = bind(lines, 0);
        assertEquals("Ripple", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.checkMark).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.separator).getVisibility());
        View last = bind(lines, 1);
        assertEquals(View.VISIBLE, last.findViewById(R.id.checkMark).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.separator).getVisibility());
        first.performClick();
        // A click reports the effect and its position.
        assertEquals(Arrays.asList(effects.get(0), 0), clicks);

        List<LayerManager> layers = new ArrayList<>(Arrays.asList(new LayerManager(), new LayerManager(), new LayerManager(), new LayerManager(), new LayerManager()));
        LayerManager second = layers.get(1);
        ParticleAdapter particles = new ParticleAdapter(layers, activity, "particles/1.jpg", listener);
        // Five layers give six rows, because one extra position is inserted at index 4.
        assertEquals(6, particles.getItemCount());
        // Rows before index 4 map straight to the list, so row 1 binds layers.get(1).
        View particle = bind(particles, 1);
        assertSame(second, ((LiveWallpaperViewCanvas) particle.findViewById(R.id.liveWallpaperView)).layerManager);
        clicks.clear();
        particle.performClick();
        // Two clicks are reported twice, so a repeated tap is not ignored.
        particle.performClick();
        assertEquals(Arrays.asList(second, 1, second, 1), clicks);
        // "-1" previews the picture stored as the wallpaper
        TabsTest.picture(new File(StorageUtils.getPath("images", activity)), "wallpaper.jpg");
        // The preview row is attached to the activity's content at 200 × 200, and the test then
        // idles until the stored picture reaches its image view.
        activity.setContentView(parent);
        View own = bind(new ParticleAdapter(layers, activity, "-1", listener), 0);
        parent.addView(own, 200, 200);
        ImageView preview = own.findViewById(R.id.imageView);
        TestUtil.idleUntil(() -> preview.getDrawable() != null);

        List<String> previews = new ArrayList<>();
        for (int i = 0; i < 11; i++)
            previews.add(i + ".jpg");
        PreviewAdapter wallpapers = new PreviewAdapter(previews, listener, activity);
        // Position 4 has view type 2, and rows after it are shifted by one. Position 10 therefore
        // reports "9.jpg" with position 10 and shows its lock, while position 1 shows none.
        assertEquals(2, wallpapers.getItemViewType(4));
        assertEquals(View.GONE, bind(wallpapers, 1).findViewById(R.id.lock).getVisibility());
        View locked = bind(wallpapers, 10);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock).getVisibility());
        clicks.clear();
        locked.performClick();
        assertEquals(Arrays.asList("9.jpg", 10), clicks);

        WallpaperAdapter backgrounds = new WallpaperAdapter(new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg")), activity, listener);
        // The same layout applies here: five backgrounds give six rows with view type 2 at
        // position 4.
        assertEquals(6, backgrounds.getItemCount());
        assertEquals(2, backgrounds.getItemViewType(4));
        View background = bind(backgrounds, 0);
        clicks.clear();
        background.performClick();
        // This adapter reports the clicked item together with its image view, not a position.
        assertEquals(Arrays.asList("a.jpg", background.findViewById(R.id.image)), clicks);

        // the placeholder at the fifth position is no item: nothing is bound to it and a tap on it reports nothing
        clicks.clear();
        View placeholder = bind(particles, 4);
        // The particle placeholder gets no layer manager, and taps on the placeholders of all
        // three adapters leave clicks empty.
        assertNull(((LiveWallpaperViewCanvas) placeholder.findViewById(R.id.liveWallpaperView)).layerManager);
        placeholder.performClick();
        bind(wallpapers, 4).performClick();
        bind(backgrounds, 4).performClick();
        assertEquals(Collections.emptyList(), clicks);
    }

    @Test
    public void everyCurveRunsFromItsStartToItsEndThroughItsMiddle() {
        // For each curve, a second argument of 0 gives 0 and a second argument of 1 gives 100,
        // within 0.1.
        for (EaseType type : EaseType.values()) {
            assertEquals(type.name(), 0, Easing.apply(type, 0, 0, 100, 1), 0.1);
            assertEquals(type.name(), 100, Easing.apply(type, 1, 0, 100, 1), 0.1);
        }
        // The expected middles are plain arithmetic, for example 100 × 0.5² = 25, 100 × 0.5³ =
        // 12.5, 100 − 12.5 = 87.5 and 100 × (1 − cos 45°) ≈ 29.29.
        Object[][] middles = {{EaseType.linearTween, 50.0}, {EaseType.easeInQuad, 25.0}, {EaseType.easeOutQuad, 75.0},
                {EaseType.easeInCubic, 12.5}, {EaseType.easeOutCubic, 87.5}, {EaseType.easeInOutQuad, 50.0},
                {EaseType.easeInSine, 29.29}, {EaseType.easeOutSine, 70.71}, {EaseType.easeOutbounce, 76.56},
                {EaseType.easeInBoune, 23.44}, {EaseType.Special3, 87.5}};
        for (Object[] middle : middles)
            assertEquals(middle[0].toString(), (double) middle[1], Easing.apply((EaseType) middle[0], 0.5, 0, 100, 1), 0.01);
        // the in-out bounce has a curve of its own
        assertEquals(11.72, Easing.apply(EaseType.easeInOutBounce, 0.25, 0, 100, 1), 0.01);
    }

    /** The source and destination of each bitmap drawn. */
    static List<Rect[]> draw(ImageNode node) {
        // Records only the Rect overload of drawBitmap, giving the source part of the bitmap and
        // where it lands.
        List<Rect[]> drawn = new ArrayList<>();
        node.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                drawn.add(new Rect[]{src, dst});
            }
        });
        return drawn;
    }

    /** The centre and size at which drawGl puts the node's texture. */
    static List<Float> drawGl(ImageNode node) {
        List<Float> placed = new ArrayList<>();
        node.bitmap.textureId = 1;
        // The proxy records the first two arguments of glTranslatef and then glScalef, so the list
        // reads centre x, centre y, width, height.
        node.drawGl((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glTranslatef") || method.getName().equals("glScalef")) {
                placed.add((Float) args[0]);
                placed.add((Float) args[1]);
            }
            return null;
        }));
        return placed;
    }

    @Test
    public void anImageNodeIsPlacedInItsParentAndScaledAsItsScaleTypeSays() {
        // Worked example: the node's rectangle (10, 20, width 100, height 50) is offset by the
        // scene's left 100 and top 50, giving 110, 70, 210, 120.
        SceneNode scene = new SceneNode(100, 50, 300, 300);
        ImageNode image = new ImageNode(10, 20, 100, 50, new BitmapTexture(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        scene.addChild(image);
        Rect placed = new Rect(110, 70, 210, 120);
        assertEquals(placed, image.getBounds());

        // With the default scale type, the whole 200 × 200 bitmap is drawn into the bounds.
        assertEquals(new Rect(0, 0, 200, 200), draw(image).get(0)[0]);
        assertEquals(placed, draw(image).get(0)[1]);
        image.setScaleType(ScaleType.CenterCrop);
        // CenterCrop keeps the node's 2:1 aspect. From a 200-wide bitmap it takes 100 rows,
        // centred, so rows 50 to 150.
        assertEquals(new Rect(0, 50, 200, 150), draw(image).get(0)[0]);
        // on GL the cropped texture is centred on the node, as large as the bitmap's aspect asks
        assertEquals(Arrays.asList(160f, 95f, 100f, 100f), drawGl(image));
        // FitX keeps the full width. Scaling 200 down to 100 is a factor of 2, so the node's
        // height of 50 takes 100 rows from the top.
        image.setScaleType(ScaleType.FitX);
        assertEquals(new Rect(0, 0, 200, 100), draw(image).get(0)[0]);
        assertEquals(placed, draw(image).get(0)[1]);
        // A bitmap that already has the node's 2:1 aspect is used whole under FitX.
        image.bitmap = new BitmapTexture(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        assertEquals(new Rect(0, 0, 200, 100), draw(image).get(0)[0]);
        image.setScaleType(ScaleType.CenterCrop);
        // On GL the centre stays at (110 + 50, 70 + 25) = (160, 95), while the size follows the
        // bitmap's aspect: 100 × 100 for the square bitmap and 100 × 50 for this one.
        assertEquals(Arrays.asList(160f, 95f, 100f, 50f), drawGl(image));

        // each node is skewed by its own fractional skew
        scene.skewX = 0.25;
        // The scene's x skew of 0.25 and the image's y skew of 0.5 arrive as two separate skew
        // calls, parent first, each with 0 on the other axis.
        image.skewY = 0.5;
        List<Float> skews = new ArrayList<>();
        scene.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void skew(float sx, float sy) {
                skews.add(sx);
                skews.add(sy);
            }
        });
        assertEquals(Arrays.asList(0.25f, 0f, 0f, 0.5f), skews);
    }

    @Test
    public void theLogoViewScrollsItsBackgroundAndDropsItsLogo() {
        // Measured and laid out by hand at 200 × 300, because the view is never added to a window.
        LogoSurfaceView logo = new LogoSurfaceView(activity);
        logo.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        logo.layout(0, 0, 200, 300);
        List<Object[]> drawn = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                drawn.add(new Object[]{bitmap, src, dst});
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(new Object[]{bitmap, left, top});
            }
        };
        // Two frames are drawn onto the same recording canvas, giving six draws in total.
        logo.onDraw(canvas);
        logo.onDraw(canvas);
        assertEquals(6, drawn.size());
        // the background and its mirror image meet where the background has scrolled to
        assertEquals(new Rect(0, 0, 199, 300), drawn.get(3)[1]);
        assertEquals(new Rect(1, 0, 200, 300), drawn.get(3)[2]);
        // The draw at index 3 used an offset of 1, and scrollOffset reads 2 after both frames.
        assertEquals(2, logo.scrollOffset);
        // the logo falls faster each frame
        assertSame(logo.logoBitmap, drawn.get(5)[0]);
        // The logo is centred on the 200-wide view at left 100 − logoWidth / 2.
        assertEquals(100f - logo.logoWidth / 2, (float) drawn.get(5)[1], 0);
        // The third draw recorded has a top of −50.
        assertEquals(-50f, (float) drawn.get(2)[2], 0);
        // After two frames, verticalSpeed equals twice gravity.
        assertEquals(logo.gravity * 2, logo.verticalSpeed, 0.001);
    }
}

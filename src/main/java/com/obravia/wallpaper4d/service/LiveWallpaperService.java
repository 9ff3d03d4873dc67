/*
 * Draws a parallax wallpaper from the image layers the 4D screen chose, or from three stored paths
 * when it set none. onSurfaceChanged and onVisibilityChanged(true) reload the settings from the
 * default SharedPreferences, rebuild the scaled layers and redraw. Accelerometer readings update
 * the tilt, and home-screen scrolling updates scrollX. draw centres each layer and offsets it by
 * that tilt times range, the layer's moves and the screen density. The sensor listener is
 * registered only while the wallpaper is visible.
 */
package com.obravia.wallpaper4d.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.obravia.libappglobal.AppDataProgress;

import app.url.WallpaperItem;
import app.wallpaper.util.AdPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The 4D parallax live wallpaper: draws the background, item1 and item2 layers scaled to the screen,
// each shifted by the device tilt times its moves, within the range that the 4D screen stored
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ParallaxEngine();
    }

    public class ParallaxEngine extends Engine implements SensorEventListener {
        /**
         * layers and moves are parallel lists. Index i of moves is the multiplier for bitmap i,
         * and both are appended together only for layers that decode.
         */
        public final List<Bitmap> layers = new ArrayList<>();
        public final List<Float> moves = new ArrayList<>();
        /**
         * tiltX and tiltY are clamped to [-1, 1]. scrollX runs from 0.5 to -0.5 across the home
         * pages.
         */
        public float tiltX, tiltY, scrollX;
        /**
         * range is the largest shift in dp per unit of moves. deny is the change threshold in
         * hundredths of tilt. Both defaults match those in loadSettings.
         */
        public int range = 15, deny = 9;
        public boolean scroll, powerSaver, visible;
        public int width, height;

        public void loadSettings() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LiveWallpaperService.this);
            // The settings are read again on every reload, so values the 4D screen changes apply
            // at the next surface change or show.
            range = prefs.getInt("range", 15);
            deny = prefs.getInt("deny", 9);
            scroll = prefs.getBoolean("scroll", false);
            powerSaver = prefs.getBoolean("power_saver", false);
        }

        // The layers the 4D screen set; after a restart, the paths it stored
        public List<WallpaperItem> getLayerSources() {
            List<WallpaperItem> sources = AppDataProgress.getInstance().getLayers();
            if (sources != null && !sources.isEmpty()) {
                return sources;
            }
            // Fallback weights are 2.0 for the background, 1.0 for item1 and 0.5 for item2.
            return Arrays.asList(new WallpaperItem(AdPolicy.getLink4dBackground(), 2.0f),
                    new WallpaperItem(AdPolicy.getLink4dLayer1(), 1.0f),
                    new WallpaperItem(AdPolicy.getLink4dLayer2(), 0.5f));
        }

        // Each layer covers the screen with room to move by its largest shift
        public void loadLayers() {
            layers.clear();
            moves.clear();
            float density = getResources().getDisplayMetrics().density;
            for (WallpaperItem layer : getLayerSources()) {
                // Null entries and files that fail to decode are skipped, so fewer layers than
                // sources may be drawn. moves is filled in the same branch, so the indices stay
                // matched.
                Bitmap bitmap = layer == null ? null : BitmapFactory.decodeFile(layer.getLink());
                if (bitmap == null) {
                    continue;
                }
                // Example: range 15, moves 2 and density 2 give a margin of 2*15*2*2 = 120 px,
                // which is the 60 px full-tilt shift on each side.
                float margin = 2 * range * layer.getMoves() * density;
                // The larger ratio makes the bitmap cover the screen plus the margin on both axes.
                // For example, 1000x2000 on a 1080x2400 screen with a 120 margin gives max(1.2,
                // 1.26) = 1.26.
                float scale = Math.max((width + margin) / bitmap.getWidth(), (height + margin) / bitmap.getHeight());
                layers.add(Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true));
                moves.add(layer.getMoves());
            }
        }

        public void draw(Canvas canvas) {
            // Clears the last frame, so no old pixels remain where a layer does not reach.
            canvas.drawColor(Color.BLACK);
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < layers.size(); i++) {
                Bitmap layer = layers.get(i);
                float shift = range * moves.get(i) * density;
                // Example: width 1080 and a layer 1260 wide give a base of -90. With tiltX 0.5,
                // scrollX 0 and a shift of 60, left is -90 + 30 = -60.
                float left = (width - layer.getWidth()) / 2f + (tiltX + scrollX) * shift;
                float top = (height - layer.getHeight()) / 2f + tiltY * shift;
                canvas.drawBitmap(layer, left, top, null);
            }
        }

        public void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas may return null when the surface is not ready. The finally block
                // posts only a canvas that was actually locked.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    draw(canvas);
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The size is stored before loadLayers, because the scale factor depends on it.
            this.width = width;
            this.height = height;
            loadSettings();
            loadLayers();
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (visible) {
                loadSettings();
                loadLayers();
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                // Power saver picks the slower SENSOR_DELAY_NORMAL rate instead of
                // SENSOR_DELAY_GAME.
                sensorManager.registerListener(this, sensor, powerSaver ? SensorManager.SENSOR_DELAY_NORMAL : SensorManager.SENSOR_DELAY_GAME);
                drawFrame();
            } else {
                sensorManager.unregisterListener(this);
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
            if (scroll) {
                // xOffset runs from 0 on the first page to 1 on the last, giving scrollX from 0.5
                // to -0.5, and 0 on the middle page.
                scrollX = 0.5f - xOffset;
                drawFrame();
            }
        }

        // The tilt is the gravity on each axis as a share of g (a phone held at about 30 degrees reads half of g
        // on y, the rest position); moves smaller than deny percent are ignored
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Example: values[0] = -4.9 gives x = 0.5. An upright phone reading 9.81 on y gives y
            // = 0.5.
            float x = Math.max(-1f, Math.min(1f, -event.values[0] / SensorManager.GRAVITY_EARTH));
            float y = Math.max(-1f, Math.min(1f, event.values[1] / SensorManager.GRAVITY_EARTH - 0.5f));
            // The reading is compared with the last stored tilt, not the last reading. With deny
            // 9, slow drift builds up until one axis moves by 0.09 or more, and then both axes
            // update.
            if (Math.abs(x - tiltX) * 100 < deny && Math.abs(y - tiltY) * 100 < deny) {
                return;
            }
            tiltX = x;
            tiltY = y;
            if (visible) {
                drawFrame();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onDestroy() {
            // Unregistering here as well covers an engine destroyed while still visible.
            super.onDestroy();
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        }
    }
}

/*
 * Plays a stored video as a live wallpaper. Each engine builds a MediaPlayer when its surface
 * appears, starts or pauses it as visibility changes, and releases it when the surface goes. The
 * player is the only state these callbacks share. It is null before setup, after a failed load and
 * after teardown, and the later callbacks check for that before using it.
 */
package com.obravia.libwallpaper.service;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.livewallpaper.storage.WallpaperPrefs;

import java.io.IOException;

// The video live wallpaper: plays the video stored under path_video on the wallpaper surface,
// looping and muted, paused while the wallpaper is not visible
public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        public MediaPlayer mediaPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The player is bound to this surface before setDataSource and prepare, so the frames
            // it decodes render straight onto the wallpaper.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            try {
                mediaPlayer.setDataSource(WallpaperPrefs.getVideoPath(VideoWallpaperService.this));
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0f, 0f);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                // On a read failure the half-built player is released and set to null, so later
                // visibility changes do nothing.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Releasing and clearing the player here means the next onSurfaceCreated starts from a
            // new one.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}

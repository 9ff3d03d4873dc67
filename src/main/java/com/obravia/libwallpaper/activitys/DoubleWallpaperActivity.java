/*
 * Shows a pager of paired wallpaper items and, when one is picked, applies two images at once. The
 * image from the item's full URL becomes the home-screen wallpaper, and the image from its thumb
 * URL becomes the lock-screen wallpaper. Glide downloads both bitmaps on separate requests, so
 * they finish in either order. While they load, an overlay with a looping progress bar is shown.
 * The overlay and the animator are shared state: onCreate must find the views before any selection
 * arrives, and the animator is replaced on each pick and cancelled in onDestroy.
 */
package com.obravia.libwallpaper.activitys;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.moro.live.wallpapers3d.R;

import app.url.WallpaperUrls;
import app.wallpaper.util.AdPolicy;
import app.wallpaper.adapter.WallpaperPagerAdapter;
import app.model.DoubleWallpaperItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DoubleWallpaperActivity extends AppCompatActivity implements WallpaperPagerAdapter.WallpaperSelectListener {

    public List<DoubleWallpaperItem> wallpaperList;
    public CircleProgressBar progressBar;
    public LinearLayout lockScreenView;
    public ValueAnimator animator;

    /**
     * Pairs the i-th entry of listDoubleWallpapers(1) with the i-th entry of
     * listDoubleWallpapers(2). The loop length comes from list 1, so list 2 needs at least as many
     * entries or get(i) throws IndexOutOfBoundsException.
     */
    public final List<DoubleWallpaperItem> loadWallpapers() {

        List<DoubleWallpaperItem> list = new ArrayList<>();
        list.clear();

        for (int i = 0; i < WallpaperUrls.listDoubleWallpapers(1).size(); i++) {
            list.add(new DoubleWallpaperItem(WallpaperUrls.listDoubleWallpapers(1).get(i), WallpaperUrls.listDoubleWallpapers(2).get(i)));
        }

        return list;
    }


    /**
     * With forHome true the bitmap goes to the home screen; with false it goes to the lock screen.
     * Only the lock branch and the IOException handler hide the overlay and show a toast.
     */
    public void setWallpaper(Bitmap wallpaper, boolean forHome) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            if (forHome) {
                // On API 24 and up, FLAG_SYSTEM limits the change to the home screen; a null crop
                // hint uses the whole bitmap, and true allows the wallpaper to be backed up. Older
                // versions have one shared wallpaper, so setBitmap(wallpaper) replaces it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) wallpaperManager.setBitmap(wallpaper, null, true, WallpaperManager.FLAG_SYSTEM);
                else wallpaperManager.setBitmap(wallpaper);
            } else {
                // Lock-screen wallpapers need API 24. Below that, or with a null bitmap, this only
                // logs.
                if (wallpaper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(wallpaper, null, true, WallpaperManager.FLAG_LOCK);
                    Log.i("TAG", "setDoubleWallpaper: onLockScreen ");
                    // The success toast follows the lock-screen download alone, whether or not the
                    // home bitmap has been applied yet.
                    lockScreenView.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Set Double Wallpaper Success !", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("TAG", "setDoubleWallpaper: bitmapLock is null");
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            lockScreenView.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Cancelling the previous animator keeps two animators from driving the same bar. Each cycle
     * counts 0 to 100 over 600 ms and repeats until the next cancel.
     */
    public final void startProgressAnimation() {
        lockScreenView.setVisibility(View.VISIBLE);
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                progressBar.setProgress(value);


            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(600);
        animator.start();
    }

    @Override
    public void onWallpaperSelected(DoubleWallpaperItem wallpaperItem) {
        // Stores false under SET_AUTO_WALL_CHANGER before the new pair is applied.
        AdPolicy.setBoolean("SET_AUTO_WALL_CHANGER", false);
        startProgressAnimation();
        // Glide với target riêng
        Glide.with(this)
                .asBitmap()
                .load(wallpaperItem.getFullUrl())
                .into(new CustomTarget<Bitmap>() {
                    // Glide delivers the decoded bitmap on the main thread, so setWallpaper can
                    // touch the views directly.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        setWallpaper(resource, true);
                    }


                    // The bitmap is not held by any view, so there is nothing to release when the
                    // load is cleared.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

        // Tương tự cho ảnh màn khóa
        Glide.with(this)
                .asBitmap()
                .load(wallpaperItem.getThumbUrl())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        setWallpaper(resource, false);

                    }


                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // progressBar and lockScreenView must be assigned here, because setWallpaper and
        // startProgressAnimation use them without null checks.
        setContentView(R.layout.a9);
        progressBar = findViewById(R.id.gu);
        lockScreenView = findViewById(R.id.ma);
        ViewPager viewPager = findViewById(R.id.yq);
        View btnBack = findViewById(R.id.l8);

        btnBack.setOnClickListener(v -> onBackPressed());
        wallpaperList = loadWallpapers();

        // The activity is passed as the listener, so a page selection in the adapter calls
        // onWallpaperSelected.
        WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(this, wallpaperList, this);
        // loadWallpapers builds a second, separate list just for this log line.
        Log.i("TAG", "onCreate: mList + " + loadWallpapers());
        viewPager.setAdapter(adapter);


    }

    @Override
    public void onDestroy() {
        // The animator repeats forever, so it is cancelled to stop progress updates after the
        // activity is gone.
        if (animator != null) animator.cancel();
        super.onDestroy();
    }
}

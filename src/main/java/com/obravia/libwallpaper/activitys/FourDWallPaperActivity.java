/*
 * Shows a content fragment once storage access is settled, and shows a screen ad during onCreate.
 * Below API 33 both read and write storage permissions must be granted before the fragment
 * appears. onRequestPermissionsResult finishes that path. From API 33 on, the fragment is shown at
 * once.
 */
package com.obravia.libwallpaper.activitys;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.moro.live.wallpapers3d.R;

import app.ads.ScreenAdManager;
import app.ui.fragment.Wallpaper4dFragment2;

public class FourDWallPaperActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cv);

        checkStoragePermissions();

        ScreenAdManager.getInstance().showAd(this, 3);

    }

    public final void checkStoragePermissions() {
        // Below TIRAMISU, missing either permission requests both under code 101. Otherwise,
        // including every device on API 33 or later, the fragment is shown immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED ||
                checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED)) {
            requestPermissions(new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 101);
        } else {
            showContentFragment();
        }
    }

    /**
     * Each call replaces whatever is in container gi with a new Wallpaper4dFragment2, using the
     * given enter and exit animations.
     */
    public final void showContentFragment() {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.aa, R.anim.ab);
        tx.replace(R.id.gi, new Wallpaper4dFragment2());
        tx.commit();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // allGranted starts true only for code 101 with a non-empty result array; the array is
        // empty when the request is interrupted. For example, results {GRANTED, DENIED} make the
        // loop stop at i=1, set false and toast, so no fragment is shown.
        boolean allGranted = requestCode == 101 && grantResults.length > 0;
        if (requestCode == 101) {
            // The loop uses permissions.length to index grantResults, so the two arrays must be
            // the same length.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PERMISSION_GRANTED) {
                    allGranted = false;
                    Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
        if (allGranted) {
            showContentFragment();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

/*
 * Shows a glitter background named in the intent extras, loading its thumbnail first with Glide.
 * Tapping apply downloads the full file through WallpaperDownloader and, on success, streams it
 * into WallpaperManager. backgroundPath is set in onCreate and read later by the click handler.
 */
package liveWallpaper.myapplication;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.moro.live.wallpapers3d.R;

import app.wallpaper.util.WallpaperDownloader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

// Shows a glitter background with its title and applies it: downloads it through WallpaperDownloader's
// GLITTER mode and sets it as the wallpaper
public class ActivityApply extends AppCompatActivity implements View.OnClickListener {
    public String backgroundPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        Bundle extras = getIntent().getExtras();
        backgroundPath = extras.getString("GLITTER_BACKGROUND_PATH");
        ((TextView) findViewById(R.id.apply_title)).setText(extras.getString("TITLE_GLITTER"));
        ImageView background = findViewById(R.id.apply_background);
        // The thumbnail request shows while the full image loads. The placeholder covers the time
        // before either arrives, and the error drawable covers a failed load.
        Glide.with(this)
                .load(backgroundPath)
                .thumbnail(Glide.with(this).load(extras.getString("GLITTER_BACKGROUND_THUMB_PATH")))
                .placeholder(R.drawable.lr)
                .error(R.drawable.kn)
                .into(background);
        findViewById(R.id.apply_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The file name is the part after the last slash, so ".../glitter/12.jpg" gives "12.jpg".
        // A path with no slash is used whole, since lastIndexOf returns -1.
        String fileName = backgroundPath.substring(backgroundPath.lastIndexOf("/") + 1);
        WallpaperDownloader downloader = new WallpaperDownloader(this, fileName, "GLITTER");
        downloader.setCallback(new WallpaperDownloader.DownloadListener() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onError(String e) {
                // The error text passed in is not shown; the user sees only the fixed d2 message.
                Toast.makeText(ActivityApply.this, R.string.d2, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String path) {
                // try-with-resources closes the file after setStream reads it, including when it
                // throws. An IOException only prints the trace and shows no toast.
                try (InputStream in = new FileInputStream(path)) {
                    WallpaperManager.getInstance(ActivityApply.this).setStream(in);
                    Toast.makeText(ActivityApply.this, R.string.wallpaper_applied, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // The callback is set before execute, so no download event is missed.
        downloader.execute(backgroundPath);
    }
}

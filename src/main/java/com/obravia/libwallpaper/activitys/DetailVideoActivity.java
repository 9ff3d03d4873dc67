/*
 * Plays a video wallpaper preview full screen and lets the user download, share, favorite or apply
 * it as a live wallpaper. The video comes from a link in the intent: sourceType 1 is a remote link
 * whose file must first be downloaded into videoDir, and sourceType 2 is a local path used as is.
 * For a remote video, share and set-wallpaper record themselves in pendingAction and start a
 * FileDownloader when no local copy exists, and onDownloadFinish then runs them. Applying the
 * wallpaper stores the video path in shared preferences, backs up or clears the current wallpaper
 * and asks the system to switch to VideoWallpaperService. Favorites are toggled in
 * FavoriteDatabase for the entry at position in the intent's video list.
 */
package com.obravia.libwallpaper.activitys;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.obravia.libappglobal.AppDataProgress;
import com.obravia.libwallpaper.broadcast.BroadcastReceiverFavorite;
import com.obravia.libwallpaper.service.VideoWallpaperService;
import com.moro.live.wallpapers3d.R;

import app.ads.ScreenAdManager;
import app.wallpaper.util.AdPolicy;
import app.util.AppConstants;
import app.util.FavoriteDatabase;
import app.util.FileUtils;
import app.util.FileDownloader;
import app.model.FavoriteItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

public class DetailVideoActivity extends AppCompatActivity implements View.OnClickListener, FileDownloader.Listener {
    public static final String CLASS_NAME = DetailVideoActivity.class.getName();
    /**
     * Folder where downloaded videos are looked up and reported to the media scanner, usually
     * "/data/data/<package>/Wallpapers".
     */
    public final static String videoDir = Environment.getDataDirectory().getPath() + "/data/" + AppDataProgress.getInstance().getPackageName() + "/Wallpapers";
    public FavoriteDatabase favoriteDb;
    public ImageView shareBtn, downloadBtn, favoriteBtn, setWallpaperBtn, backBtn, previewImage;
    public VideoView videoView;
    public String videoLink = "";
    /**
     * Index into videos, used only for favorite lookups; the video that plays comes from
     * videoLink.
     */
    public int position;
    public Dialog progressDialog;
    /**
     * pendingAction is 1 for a plain download, 2 for a share and 3 for a set-wallpaper waiting on
     * the download; sourceType is 1 for a remote link and 2 for a local file.
     */
    public int pendingAction = 1, sourceType = 1;
    public TextView progressText;
    public ArrayList<FavoriteItem> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features cannot change once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a8);

        initViews();
        ScreenAdManager.getInstance().showAd(this, 3);
    }

    public final void initViews() {
        shareBtn = findViewById(R.id.kg);
        previewImage = findViewById(R.id.lp);
        downloadBtn = findViewById(R.id.k8);
        setWallpaperBtn = findViewById(R.id.kd);
        favoriteBtn = findViewById(R.id.lv);

        favoriteBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
        setWallpaperBtn.setOnClickListener(this);

        backBtn = findViewById(R.id.k4);
        backBtn.setOnClickListener(this);

        if (getIntent().getSerializableExtra("LIST_VIDEO") != null)
            videos.addAll((Collection<FavoriteItem>) getIntent().getSerializableExtra("LIST_VIDEO"));

        // -11 marks a missing extra, so position stays 0 without it.
        if (getIntent().getIntExtra("POSITION_VIDEO", -11) != -11)
            position = getIntent().getIntExtra("POSITION_VIDEO", 1);

        // A link without "http" is a local file, so there is nothing to download
        if (getIntent().getStringExtra("LINK_VIDEO") != null) {
            videoLink = getIntent().getStringExtra("LINK_VIDEO");
            if (!videoLink.contains("http")) {
                sourceType = 2;
                downloadBtn.setVisibility(View.GONE);
            }
        }

        // Read after "LINK_VIDEO", so this key wins when both are present; it sets sourceType by
        // the same "http" test.
        if (getIntent().getStringExtra("link video") != null) {
            videoLink = getIntent().getStringExtra("link video");
            if (!videoLink.contains("http")) {
                sourceType = 2;
                downloadBtn.setVisibility(View.GONE);
            }
        }
        videoView = findViewById(R.id.yg);
        // Runs after the link extras are read, since playback starts from videoLink.
        playPreview();
    }

    public final void playPreview() {
        // The view is stretched to the display's pixel size with no left margin so the preview
        // fills the screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        params.leftMargin = 0;
        videoView.setLayoutParams(params);

        // The placeholder image stays visible until the player is prepared; then playback starts
        // and the image is hidden.
        previewImage.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.ln).into(previewImage);

        videoView.setVideoPath(videoLink);
        // Passing null removes the playback controls.
        videoView.setMediaController(null);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                previewImage.setVisibility(View.GONE);
            }
        });
    }

    public final void setAsWallpaper() {
        // A remote video uses its downloaded copy, and a local one uses its own path.
        String videoPath = "";

        if (sourceType == 1) {
            videoPath = getLocalVideoPath();
        } else {
            videoPath = videoLink;
        }

        // Below API 33, WRITE_EXTERNAL_STORAGE is requested first with code 1, and
        // onRequestPermissionsResult calls this method again once it is granted; from API 33 the
        // request is skipped.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(DetailVideoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            try {
                // Any exception while applying only shows an "error" toast.
                applyVideoWallpaper(this, new File(videoPath));
            } catch (Exception e) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when the active live wallpaper is VideoWallpaperService; a static
     * wallpaper gives null info and therefore false.
     */
    public static boolean isVideoWallpaperSet(Context context) {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        if (wallpaperInfo == null) return false;
        return VideoWallpaperService.class.getName().equals(wallpaperInfo.getServiceName());
    }

    /**
     * Saves the current wallpaper bitmap as <name>.png under AppConstants.storageDir at quality
     * 100, recording its path under "path_restore" before writing. Any failure, such as a drawable
     * that is not a BitmapDrawable, is printed and ignored, so the caller carries on.
     */
    public static void backupWallpaper(final Context context, final String name) {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            BitmapDrawable drawable = (BitmapDrawable) wallpaperManager.peekDrawable();
            Bitmap bitmap = drawable.getBitmap();
            File dir = new File(AppConstants.storageDir);
            File backupFile = new File(dir, name + ".png");
            FileUtils.getPrefs(context).edit().putString("path_restore", backupFile.getAbsolutePath()).apply();
            try (OutputStream outStream = new FileOutputStream(backupFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyVideoWallpaper(Context context, File f) {
        // The file path is stored under "path_video" before the picker opens.
        FileUtils.getPrefs(context).edit().putString("path_video", f.getAbsolutePath()).apply();
        // If this app's video wallpaper is already active, the wallpaper is cleared first;
        // otherwise the current one is backed up under the name "restore".
        if (isVideoWallpaperSet(context)) {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            try {
                manager.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            backupWallpaper(context, "restore");
        }

        // Opens the system preview for VideoWallpaperService directly, passing
        // "SET_LOCKSCREEN_WALLPAPER" as true.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, VideoWallpaperService.class));
        intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // When the direct preview cannot start, the generic live wallpaper chooser is tried in a
        // new task; failures of both are only logged.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("exception", e.toString());
            Intent secondChoice = new Intent();
            secondChoice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            secondChoice.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            try {
                context.startActivity(secondChoice);
            } catch (Exception e2) {
                Log.e("exception2", e2.toString());
            }
        }
    }

    /**
     * Starts a download only when no local copy exists, naming the file after the link's last
     * segment ("a/b/clip.mp4" gives "clip.mp4"), and shows the progress dialog that onProgress
     * updates; an existing copy gives a toast instead.
     */
    public final void downloadVideo() {
        String videoPath = getLocalVideoPath();
        if (videoPath.equals("")) {
            String fileName = videoPath;
            if (videoLink.contains("/")) {
                int lastSlashPos = videoLink.lastIndexOf("/");
                fileName = videoLink.substring(lastSlashPos + 1);
            }
            // Progress and results arrive through onProgress, onDownloadFinish and onDownloadFail.
            FileDownloader downloadTask = new FileDownloader(fileName, 1, this);
            downloadTask.execute(videoLink);
            downloadTask.setListener(this);
            showProgressDialog();
        } else {
            Toast.makeText(this, getResources().getString(R.string.or), Toast.LENGTH_SHORT).show();
        }
    }

    public final File toFile(String path) {
        return new File(path);
    }

    /**
     * The file is expected to exist: for remote videos, onClick calls this only after
     * getLocalVideoPath found a copy, and otherwise it is reached from onDownloadFinish.
     */
    public final void shareVideo() {
        File file;
        String videoPath = "";
        if (sourceType == 1) {
            videoPath = getLocalVideoPath();
        } else {
            videoPath = videoLink;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        file = new File(videoPath);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri videoUri = FileProvider.getUriForFile(getBaseContext(),
                    getBaseContext().getApplicationContext().getPackageName() + ".provider",
                    toFile(videoPath));
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        } else
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setType("video/*");
        startActivity(Intent.createChooser(intent, "Share video"));
    }

    /**
     * Builds videoDir + "/" + the link's last segment and returns it when that file exists, else
     * "". For "a/b/clip.mp4", it checks videoDir + "/clip.mp4".
     */
    public final String getLocalVideoPath() {
        String videoPath = "";
        String videoSrcName = videoLink;

        if (videoSrcName.contains("/")) {
            int lastSlashPos = videoSrcName.lastIndexOf("/");
            videoSrcName = videoSrcName.substring(lastSlashPos + 1);
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(videoDir);
        stringBuilder.append("/" + videoSrcName);
        File checkVideoFile = new File(stringBuilder.toString());

        if (checkVideoFile.exists()) {
            videoPath = stringBuilder.toString();
            return stringBuilder.toString();
        }

        return videoPath;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.k4:
                onBackPressed();
                break;
            // A plain download leaves pendingAction at 1, so finishing it only shows a toast.
            case R.id.k8:
                downloadVideo();
                break;
            case R.id.kd:
                // These preferences are reset on every set-wallpaper click, for both source types.
                AdPolicy.putBoolean("SET_AUTO_WALL_CHANGER", false);
                AdPolicy.putInt("COUNT_WALL_AUTO", 0);
                if (sourceType == 1) {
                    // Set before the lookup so that, when a download starts, onDownloadFinish
                    // continues with setAsWallpaper.
                    pendingAction = 3;
                    if (getLocalVideoPath().equals("")) {
                        downloadVideo();
                    } else {
                        setAsWallpaper();
                    }
                } else {
                    setAsWallpaper();
                }
                break;
            case R.id.kg:
                if (sourceType == 1) {
                    // The same pattern applies to sharing: onDownloadFinish calls shareVideo once
                    // the file arrives.
                    pendingAction = 2;
                    if (getLocalVideoPath().equals("")) {
                        downloadVideo();
                    } else {
                        shareVideo();
                    }
                } else {
                    shareVideo();
                }
                break;
            case R.id.lv:
                toggleFavorite();
                break;
        }
    }

    public final void toggleFavorite() {
        if (favoriteDb == null) {
            favoriteDb = new FavoriteDatabase(this);
        }
        Cursor cursor;
        // Returns before any database access when position is out of range, for example an empty
        // list with position 0.
        if (position >= videos.size()) {
            return;
        }
        // No row for the link means it is not a favorite, so the same button adds it when the
        // count is 0 and deletes it otherwise; a -1 result shows an error toast and sends no
        // broadcast.
        cursor = favoriteDb.queryFavorite(videos.get(position).getLink());
        Intent broadcastIntent = new Intent(BroadcastReceiverFavorite.ACTION_FAVORITE);
        broadcastIntent.putExtra("LIVDSRZULELA", ".mp4");

        if (cursor.getCount() == 0) {
            if (favoriteDb.addFavorite(videos.get(position)) == -1) {
                Toast.makeText(this, getResources().getString(R.string.d_), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.dk), Toast.LENGTH_SHORT).show();
                // Icon l2 marks a favorite and l1 a non-favorite, matching updateFavoriteIcon.
                favoriteBtn.setImageResource(R.drawable.l2);
                sendBroadcast(broadcastIntent);
            }
        } else {
            if (favoriteDb.deleteFavorite(videos.get(position).getLink()) == -1) {
                Toast.makeText(this, getResources().getString(R.string.d8), Toast.LENGTH_SHORT).show();
            } else {
                sendBroadcast(broadcastIntent);
                Toast.makeText(this, getResources().getString(R.string.dj), Toast.LENGTH_SHORT).show();
                favoriteBtn.setImageResource(R.drawable.l1);
            }
        }
        cursor.close();
    }

    public final void showProgressDialog() {
        // Each download creates a new dialog; progressText is assigned here, and onProgress writes
        // to it.
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.bi);
        progressText = progressDialog.findViewById(R.id.xk);
        progressDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request code 1, the storage request from setAsWallpaper, retries
        // applying the wallpaper.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes the favorite icon and resumes playback on each return to the screen;
            // errors are only logged.
            updateFavoriteIcon();
            videoView.start();
        } catch (Exception e) {
            Log.d(CLASS_NAME, "onResume: " + e.getMessage());
        }
    }

    /**
     * Sets the icon from the database for the entry at position; an empty list or a failing query
     * is logged and leaves the icon as it was.
     */
    public final void updateFavoriteIcon() {
        if (favoriteDb == null) favoriteDb = new FavoriteDatabase(this);
        try {
            Cursor cursor = favoriteDb.queryFavorite(videos.get(position).getLink());
            if (cursor.getCount() == 0) {
                favoriteBtn.setImageResource(R.drawable.l1);
            } else {
                favoriteBtn.setImageResource(R.drawable.l2);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(CLASS_NAME, "getFavoriteImage: " + e.getMessage());
        }
    }

    @Override
    public void onDownloadFail(String error) {
        // Closes the dialog and drops any waiting share or set-wallpaper request.
        progressDialog.dismiss();
        pendingAction = 1;
        Toast.makeText(this, getResources().getString(R.string.d2), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloadFinish(String fileName) {
        Uri savedVideoUri = Uri.parse("file://" + videoDir + "/" + fileName);
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedVideoUri));
        Toast.makeText(this, getResources().getString(R.string.d3), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();

        // Runs the action that waited on the download, then resets pendingAction to 1 so that a
        // later plain download only shows a toast.
        if (pendingAction == 2) {
            shareVideo();
        } else if (pendingAction == 3) {
            setAsWallpaper();
        }
        pendingAction = 1;
    }

    @Override
    public void onProgress(int progress) {
        // Shows the percentage, so 42 becomes "42 %".
        progressText.setText(progress + " %");
    }
}

/*
 * Shows one GIF from a list passed in the intent and lets the user download, share, favorite or
 * set it as wallpaper. A link containing "http" is treated as remote (sourceType 1) and must be
 * downloaded into wallpapersDirectory before sharing or setting. Any other link counts as local
 * (sourceType 2); it is used as is and the download button is hidden. Share and set record their
 * request in pendingAction and call downloadGif when the file is absent; onDownloadFinish then
 * replays that request. Favorites are stored in FavoriteDatabase keyed by the item's link, and
 * each successful change is announced with a broadcast.
 */
package com.obravia.libwallpaper.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import com.obravia.gif.gifwallpaper.SetupActivity;
import com.obravia.libappglobal.AppDataProgress;
import com.obravia.libwallpaper.broadcast.BroadcastReceiverFavorite;
import com.moro.live.wallpapers3d.R;

import app.ads.ScreenAdManager;
import app.wallpaper.util.AdPolicy;
import app.util.FavoriteDatabase;
import app.util.FileDownloader;
import app.model.FavoriteItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DetailGifActivity extends AppCompatActivity implements View.OnClickListener, FileDownloader.Listener {
    /**
     * Used as the log tag for favorite and share messages.
     */
    public static final String className = DetailGifActivity.class.getName();
    /**
     * Computed once when the class loads, from the data directory, "/data/", the package name held
     * by AppDataProgress and "/Wallpapers". With a data directory of /data this gives
     * /data/data/<package>/Wallpapers. AppDataProgress must already know the package name by then.
     */
    public static final String wallpapersDirectory = Environment.getDataDirectory().getPath() + "/data/" + AppDataProgress.getInstance().getPackageName() + "/Wallpapers";
    public ImageView shareButton, favoriteButton, setWallpaperButton, downloadButton, previewImage, backButton;

    /**
     * Comes from the "link video" extra or the "LINK_GIF" extra; the latter wins when both are
     * present.
     */
    public String linkUrl = "";
    public int sourceType = 1; // 1: webURL, 2: localURL

    public ArrayList<FavoriteItem> gifList = new ArrayList<>();
    /**
     * Indexes gifList for favorites only; the preview, download and share paths use linkUrl
     * instead.
     */
    public int position;

    // action to run once the download finishes
    public int pendingAction = 1;

    public FavoriteDatabase favoriteDb;
    /**
     * Created by showDownloadDialog and dismissed by both download callbacks, so downloads must
     * start through downloadGif for those callbacks to find it.
     */
    public Dialog progressDialog;
    public TextView progressText;

    public final void initViews() {
        shareButton = findViewById(R.id.kf);
        downloadButton = findViewById(R.id.k7);
        setWallpaperButton = findViewById(R.id.tn);
        favoriteButton = findViewById(R.id.lh);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        setWallpaperButton.setOnClickListener(this);

        backButton = findViewById(R.id.iz);
        backButton.setOnClickListener(this);

        if (getIntent().getSerializableExtra("LIST_GIF") != null) {
            gifList.addAll((Collection<FavoriteItem>) getIntent().getSerializableExtra("LIST_GIF"));
        }

        // -11 marks a missing extra, because getIntExtra returns the default when the key is
        // absent.
        if (getIntent().getIntExtra("POSITION_GIF", -11) != -11) {
            position = getIntent().getIntExtra("POSITION_GIF", 1);
        }
        if (getIntent().getStringExtra("link video") != null) {
            linkUrl = getIntent().getStringExtra("link video");
            // Any link without "http" is taken as a local path: sourceType becomes 2 and the
            // download button is hidden.
            if (!linkUrl.contains("http")) {
                sourceType = 2;
                downloadButton.setVisibility(View.GONE);
            }
        }

        if (getIntent().getStringExtra("LINK_GIF") != null) {
            linkUrl = getIntent().getStringExtra("LINK_GIF");
            if (!linkUrl.contains("http")) {
                sourceType = 2;
                downloadButton.setVisibility(View.GONE);
            }
        }

        previewImage = findViewById(R.id.j0);

        try {
            // Glide shows drawable lr while loading and kn on failure. Only exceptions thrown
            // while setting up the request reach the catch block and its toast.
            Glide.with(this)
                    .load(linkUrl)
                    .placeholder(R.drawable.lr)
                    .error(R.drawable.kn)
                    .into(previewImage);
        } catch (Exception exc) {
            exc.printStackTrace();
            Toast.makeText(this, getString(R.string.kr) + exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        // choose an action
        switch (v.getId()) {
            case R.id.iz:
                onBackPressed();
                break;
            case R.id.k7:
                downloadGif();
                break;
            case R.id.lh:
                toggleFavorite();
                break;
            case R.id.kf:
                // A remote GIF records a pending share and downloads first when absent; a local
                // GIF is shared directly.
                if (sourceType == 1) {
                    pendingAction = 2;
                    String path = getLocalGifPath();
                    if (path.equals("")) { // not exist
                        downloadGif();
                    } else {
                        shareGif();
                    }
                } else {
                    shareGif();
                }
                break;
            case R.id.tn:
                // Setting a wallpaper by hand turns off the auto wallpaper changer and resets its
                // count before anything else.
                AdPolicy.putBoolean("SET_AUTO_WALL_CHANGER", false);
                AdPolicy.putInt("COUNT_WALL_AUTO", 0);
                if (sourceType == 1) {
                    pendingAction = 3;
                    String path = getLocalGifPath();
                    if (path.equals("")) { // not exist
                        downloadGif();
                    } else {
                        setAsWallpaper();
                    }
                } else {
                    setAsWallpaper();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a6);
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the call in setAsWallpaper. A grant retries the set, while a
        // denial or an empty result does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ScreenAdManager.getInstance().showAd(this, 3);

        // Refreshing on resume picks up favorite changes made while another screen was in front.
        updateFavoriteIcon();

    }


    /**
     * Opens the database on first use and queries by the current item's link, showing drawable l1
     * when no row matches and l2 otherwise. Any exception, including a position outside gifList,
     * is only logged and the icon is left unchanged.
     */
    public final void updateFavoriteIcon() {
        if (favoriteDb == null) favoriteDb = new FavoriteDatabase(this);
        Cursor cursor;
        try {
            cursor = favoriteDb.queryFavorite(gifList.get(position).getLink());
            if (cursor.getCount() == 0) {
                favoriteButton.setImageResource(R.drawable.l1);
            } else {
                favoriteButton.setImageResource(R.drawable.l2);
            }
            cursor.close();
        } catch (Exception exc) {
            Log.e(className, "getFavoriteImage: " + exc.getMessage());
        }
    }

    public final String getLocalGifPath() {
        String fileName;
        StringBuilder path = new StringBuilder(wallpapersDirectory);
        fileName = linkUrl;
        if (fileName.contains("/")) {
            fileName = linkUrl.substring(linkUrl.lastIndexOf("/") + 1);
        }
        path.append("/" + fileName);
        boolean isFileExist = toFile(path.toString()).exists();

        if (isFileExist) {
            return path.toString();
        } else {
            return "";
        }
    }

    public final File toFile(String path) {
        return new File(path);
    }

    /**
     * Names the download with the same last path segment that getLocalGifPath uses, so the
     * finished file is found on the next lookup. An existing file only produces the or message.
     */
    public final void downloadGif() {
        String localPath = getLocalGifPath();
        if (localPath.equals("")) { // not exist
            String fileName = localPath;

            if (linkUrl.contains("/")) {
                fileName = linkUrl.substring(linkUrl.lastIndexOf("/") + 1);
            }

            FileDownloader downloader = new FileDownloader(fileName, 1, this);
            downloader.execute(linkUrl);
            downloader.setListener(this);

            // The dialog must exist before progress arrives, because onProgress writes into its
            // text view.
            showDownloadDialog();
        } else {
            Toast.makeText(this, getResources().getString(R.string.or), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets pendingAction itself, so a direct call also falls back to downloading and comes back
     * here from onDownloadFinish.
     */
    public final void shareGif() {
        pendingAction = 2;
        String path = getLocalGifPath();
        if (path.equals("")) { // not exist
            downloadGif();
        } else {
            Log.i("TAG", "shareFileGif: link gif = " + path);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.i(className, "shareFileGif: 111");
                List<ResolveInfo> resInfoList = getApplicationContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                Uri contentUri = FileProvider.getUriForFile(getBaseContext(), getBaseContext().getApplicationContext().getPackageName() + ".provider", toFile(path));
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getApplicationContext().grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setType("image/gif");
            startActivity(Intent.createChooser(intent, "Share Emoji"));
        }
    }

    /**
     * A remote GIF is read from its downloaded local path, and a local one is used directly from
     * linkUrl. Below Android 13, write storage permission is requested with code 1 and the method
     * returns, and onRequestPermissionsResult calls it again on grant. Otherwise SetupActivity
     * receives the GIF as a content URI string in "LINK_GIF". Any failure, such as getUriForFile
     * rejecting the path, shows an "error" toast.
     */
    public final void setAsWallpaper() {

        String gifPath;
        if (sourceType == 1) {
            gifPath = getLocalGifPath();
        } else {
            gifPath = linkUrl;
        }
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            try {
                Intent wallpaperActivity = new Intent(this, SetupActivity.class);
                List<ResolveInfo> resInfoList = this.getApplicationContext().getPackageManager().queryIntentActivities(wallpaperActivity, PackageManager.MATCH_DEFAULT_ONLY);
                Uri gifUri = FileProvider.getUriForFile(getBaseContext(), getBaseContext().getApplicationContext().getPackageName() + ".provider", toFile(gifPath));
                // Access is granted to every package that resolves the SetupActivity intent before
                // it starts.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    this.getApplicationContext().grantUriPermission(packageName, gifUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                wallpaperActivity.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                wallpaperActivity.putExtra("LINK_GIF", gifUri.toString());
                startActivity(wallpaperActivity);
            } catch (Exception e) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Does nothing when position is outside gifList. Otherwise it adds the item when its link has
     * no row and deletes it when it has one; a return value of -1 counts as failure and shows a
     * message. The broadcast and the icon swap happen only on success, and the cursor is closed on
     * both paths.
     */
    public final void toggleFavorite() {
        Cursor cursor;
        if (favoriteDb == null) favoriteDb = new FavoriteDatabase(this);
        if (position >= gifList.size()) {
            return;
        }
        cursor = favoriteDb.queryFavorite(gifList.get(position).getLink());

        Intent intent = new Intent(BroadcastReceiverFavorite.ACTION_FAVORITE);
        intent.putExtra("LIVDSRZULELA", ".gif");

        if (cursor.getCount() == 0) {
            // not exists in db
            if (favoriteDb.addFavorite(gifList.get(position)) == -1L) {
                Toast.makeText(this, getResources().getString(R.string.d_), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.dk), Toast.LENGTH_SHORT).show();
                favoriteButton.setImageResource(R.drawable.l2);
                sendBroadcast(intent);
            }
        } else {
            // exists in db
            if (favoriteDb.deleteFavorite(gifList.get(position).getLink()) == -1L) {
                Toast.makeText(this, getResources().getString(R.string.d8), Toast.LENGTH_SHORT).show();
            } else {
                sendBroadcast(intent);
                Toast.makeText(this, getResources().getString(R.string.dj), Toast.LENGTH_SHORT).show();
                favoriteButton.setImageResource(R.drawable.l1);
            }
        }
        cursor.close();
    }

    /**
     * Announces the new file to the media scanner, dismisses the progress dialog and replays the
     * pending share or set, which now finds the file locally. pendingAction is reset afterwards,
     * so a later plain download does not repeat that request.
     */
    @Override
    public void onDownloadFinish(String fileName) {
        Uri uri = Uri.parse("file://" + wallpapersDirectory + "/" + fileName);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        Toast.makeText(this, getResources().getString(R.string.d3), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        if (pendingAction == 2) {
            shareGif();
        } else if (pendingAction == 3) {
            setAsWallpaper();
        }
        pendingAction = 1; // reset after processing
    }

    /**
     * Clears the pending request so that a failed download does not replay a share or set on a
     * later successful one.
     */
    @Override
    public void onDownloadFail(String error) {
        progressDialog.dismiss();
        pendingAction = 1;
        Toast.makeText(this, getResources().getString(R.string.d2), Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the percentage as, for example, "42 %".
     */
    @Override
    public void onProgress(int loadPercent) {
        progressText.setText(loadPercent + " %");
    }

    /**
     * Builds a new dialog on every call and keeps its text view for onProgress.
     */
    public final void showDownloadDialog() {
        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.bi);
        progressText = progressDialog.findViewById(R.id.xk);
        progressDialog.show();
    }
}

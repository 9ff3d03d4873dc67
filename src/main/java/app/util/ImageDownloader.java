/*
 * Downloads one image in the background, saves it under a folder in the app's data directory and
 * reports the saved path. execute first runs onPreExecute on the UI thread to show a blocking
 * progress dialog. doInBackground fetches the first URL, decodes it as RGB_565, writes it through
 * saveBitmap and broadcasts a media-scan intent. onPostExecute then dismisses the dialog and calls
 * the listener with the path or an error. fileName and folder are fixed at construction and decide
 * both the destination and the image format.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.obravia.libappglobal.AppDataProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader extends AsyncTask<String, String, String> {

    /**
     * Filled in by doInBackground.
     */
    public URL myFileUrl = null;
    public Bitmap bitmap = null;
    public ProgressDialog progressDialog;
    public Context context;
    public String fileName = "";
    public String folder;
    /**
     * Computed once, when the class loads, from the package name that AppDataProgress reports.
     */
    public static final String dataDir = Environment.getDataDirectory().getPath() + "/data/" + AppDataProgress.getInstance().getPackageName();
    public Listener listener;

    /**
     * Uses AutoWallpapers as the destination folder.
     */
    public ImageDownloader(Context context, String fileName) {
        this(context, fileName, "AutoWallpapers");
    }

    public ImageDownloader(Context context, String fileName, String folder) {
        this.context = context;
        this.fileName = fileName;
        this.folder = folder;
    }

    @Override
    public String doInBackground(String... urls) {
        InputStream is = null;
        try {
            // Only the first URL is used; any others are ignored.
            myFileUrl = new URL(urls[0]);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four and drops alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(is, null, options);

        } catch (IOException e) {
            // A failed download or decode leaves bitmap null, which the next block turns into a
            // null result.
            e.printStackTrace();
        }
        try {
            if (bitmap != null) {
                String path = saveBitmap(bitmap);
                // Asks the media scanner to index the new file by its file URI.
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse("file://" + path));
                context.sendBroadcast(intent);
                return path;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the network stream whether or not saving succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {

                }
            }
        }


    }

    @Override
    public void onPostExecute(String result) {
        // Runs on the UI thread and closes the dialog that onPreExecute opened.
        progressDialog.dismiss();
        if (result == null) {
            if (listener != null) {
                // The listener is optional, and a null result reports the fixed message "error".
                listener.onError("error");
            }
        } else {
            if (listener != null) {
                listener.onSuccess(result);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading...");
        progressDialog.setIndeterminate(false);
        // Cannot be cancelled, so the user waits until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public String saveBitmap(Bitmap bitmap) {
        try {
            File myPathDir = new File(dataDir + "/" + folder + "/");
            if (!myPathDir.exists()) {
                // mkdir creates only the last level, so dataDir itself must already exist.
                myPathDir.mkdir();
            }
            String dest = dataDir + "/" + folder + "/" + fileName;
            File f = new File(dest);
            // Creates the file if it is absent; if it exists, the stream below overwrites it.
            f.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(f)) {
                // A name ending in .png is saved as lossless PNG. Any other name is saved as JPEG
                // at quality 100, so "a.jpg" and "a" both become JPEG.
                bitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            // Returns the full path, or null if writing failed.
            return dest;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onError(String message);

        void onSuccess(String path);
    }
}

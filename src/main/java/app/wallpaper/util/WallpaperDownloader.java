/*
 * AsyncTask that downloads an image from the URL passed to execute, saves it as a JPEG file and
 * reports the saved path. onPreExecute shows a blocking progress dialog and notifies the listener.
 * doInBackground fetches, decodes and saves the image and asks the media scanner to index the
 * file. onPostExecute dismisses the dialog and calls onSuccess with the path, or onError when the
 * path is null. The listener must be set before execute to receive onDownloadStart.
 */
package app.wallpaper.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.obravia.libappglobal.AppDataProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WallpaperDownloader extends AsyncTask<String, String, String>
{
    public Bitmap bitmap = null;
    public Context context;
    public String fileName = "";
    public URL url;
    public ProgressDialog progressDialog;
    public DownloadListener callback;
    /**
     * The default target is the app's data directory, and the constructor can switch it.
     */
    public String saveDirectory = Environment.getDataDirectory().getPath() + "/data/" + AppDataProgress.getInstance().getPackageName();
    /**
     * Mode 1 saves into a Wallpapers subfolder of saveDirectory; mode 0 saves directly into
     * saveDirectory.
     */
    public int saveMode = 1;

    public WallpaperDownloader(Context context, String fileName, String folder)
    {
        this.context = context;
        this.fileName = fileName;
        // Only the "GLITTER" folder changes the location: files then go to the external files
        // directory plus "/GLITTER", with saveMode 0. Any other folder value leaves the defaults.
        if (folder.equals("GLITTER"))
        {
            saveDirectory = context.getExternalFilesDir(null).toString() + "/" + folder;
            saveMode = 0;
        }
    }

    @Override
    public String doInBackground(String... params)
    {
        InputStream in = null;
        String path = null;

        try
        {
            url = new URL(params[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();

            in = connection.getInputStream();

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four and drops alpha, which the JPEG
            // output cannot keep anyway.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(in, null, opt);
        }
        catch (IOException e)
        {
            // A network failure leaves bitmap null, which the next block turns into a null result.
            e.printStackTrace();
        }
        try
        {
            if (bitmap != null)
            {
                path = saveBitmap(bitmap);
                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanFileIntent.setData(Uri.parse("file://" + path));
                context.sendBroadcast(scanFileIntent);
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // This finally closes the stream even when the download block threw, because the
            // second try always runs.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }

    @Override
    public void onPostExecute(String path)
    {
        // Runs on the UI thread after doInBackground, so listener calls made here can touch views.
        progressDialog.dismiss();
        Log.e("onPostExecute", path + "");
        if (path == null)
        {
            if (callback != null)
                callback.onError("error");
        }
        else
        {
            if (callback != null)
                callback.onSuccess(path);
        }
    }

    public String saveBitmap(Bitmap bitmap)
    {
        try
        {
            StringBuilder b = new StringBuilder();
            b.append(saveDirectory);
            // mkdir creates only the last directory level, so in mode 1 saveDirectory itself must
            // already exist.
            if (saveMode != 0)
            {
                b.append("/Wallpapers/");
            }

            File dir = new File(b.toString());
            if (!dir.exists())
            {
                dir.mkdir();
            }
            b = new StringBuilder();
            b.append(saveDirectory);
            if (saveMode == 0)
            {
                b.append("/");
            }
            else
            {
                b.append("/Wallpapers/");
            }

            File file = new File(b.toString());
            if (!file.exists())
            {
                file.mkdir();
            }
            // With fileName "a.jpg", mode 1 gives saveDirectory + "/Wallpapers/a.jpg" and mode 0
            // gives saveDirectory + "/a.jpg".
            b.append(fileName);

            File fileW = new File(b.toString());
            fileW.createNewFile();

            try (FileOutputStream out = new FileOutputStream(fileW)) {
                // Quality 100 is the highest JPEG setting, and try-with-resources closes the
                // stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }

            return b.toString();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.e("saveBitmapAsFile", e.getMessage());
            // A null path makes onPostExecute report an error.
            return null;
        }
    }

    public void setCallback(DownloadListener callback)
    {
        this.callback = callback;
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (callback != null)
            callback.onDownloadStart();
    }

    public interface DownloadListener
    {
        void onDownloadStart();
        void onError(String message);
        void onSuccess(String path);
    }
}

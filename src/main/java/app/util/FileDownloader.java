/*
 * An AsyncTask: execute(url) runs doInBackground on a worker thread, which copies the HTTP
 * response body into wallpaperDir under fileName and publishes whole percentages when the server
 * sends a length. onProgressUpdate and onPostExecute then run on the main thread and forward to
 * the Listener if one is set, so setListener belongs before execute or early events are lost.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Streams a file (a GIF or a video) as it is into /data/data/<package>/Wallpapers (mode 1), with the percentage done
public class FileDownloader extends AsyncTask<String, Integer, String> {
    /**
     * Resolved once when the class loads, from ImageDownloader.dataDir.
     */
    public static final String wallpaperDir = ImageDownloader.dataDir + "/Wallpapers";
    public String fileName;
    public int mode;
    public Context context;
    public Listener listener;

    public FileDownloader(String fileName, int mode, Context context) {
        this.fileName = fileName;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public String doInBackground(String... urls) {
        File file = new File(wallpaperDir, fileName);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.connect();
            // -1 when the server sends no length; the copy still runs, but no progress is
            // published.
            int length = conn.getContentLength();
            // Makes the Wallpapers folder on first use; an existing file of the same name is
            // overwritten by the stream below.
            file.getParentFile().mkdirs();
            // A response code of 400 or more makes getInputStream throw, which ends as a failure.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    total += count;
                    if (length > 0) {
                        // total is a long so total * 100 cannot overflow on big files: 3,000,000
                        // of 12,000,000 bytes gives 25.
                        publishProgress((int) (total * 100 / length));
                    }
                }
            }
            return fileName;
        } catch (IOException e) {
            e.printStackTrace();
            // Drops any partly written file so a failed download leaves nothing truncated; if the
            // file was never made, this does nothing.
            file.delete();
            return null;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    public void onPostExecute(String result) {
        if (listener == null) {
            return;
        }
        if (result == null) {
            // The listener gets only the fixed text "error", not the exception.
            listener.onDownloadFail("error");
        } else {
            listener.onDownloadFinish(result);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDownloadFinish(String fileName);

        void onDownloadFail(String error);

        void onProgress(int percent);
    }
}

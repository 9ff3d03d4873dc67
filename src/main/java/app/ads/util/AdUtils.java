package app.ads.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads.loader.AdLoadListener;

// Stand-in for the maker's house-ads library. Its feed is the maker's server, whose address is not in the
// code, so every load answers failure and the cache stays empty.
public class AdUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void loadAds(Context context, boolean refresh, AdLoadListener listener) {
        listener.onFailed();
    }
}

/*
 * Starts MyService for a broadcast that carries a non-empty imagePath extra, passing on the path
 * and the id extra (default 0). A null intent or an empty path starts nothing.
 */
package com.obravia.libappglobal.autowallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class WallpaperReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, MyService.class);
        if (intent != null)
            if (!TextUtils.isEmpty(intent.getStringExtra("imagePath"))) {
                serviceIntent.putExtra("imagePath", intent.getStringExtra("imagePath"));
                serviceIntent.putExtra("id", intent.getIntExtra("id", 0));

                context.startService(serviceIntent);
            }
    }
}

package com.obravia.libwallpaper.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Told when a favourite is added or removed; the screens that list favourites register a subclass
public class BroadcastReceiverFavorite extends BroadcastReceiver {
    /**
     * Senders and receivers must use this exact string; it need not match this class's package.
     */
    public static final String ACTION_FAVORITE = "com.moro.live.wallpapers3d.ACTION_FAVORITE";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

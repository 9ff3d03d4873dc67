package com.obravia.libwallpaper.broadcast;

// The action sent when the downloaded videos or GIFs change
public class BroadcastReceiverUpdateVideo {
    public static final String ACTION_UPDATE_VIDEO = "com.moro.live.wallpapers3d.ACTION_UPDATE_VIDEO";
}

package utils;

import android.content.res.Resources;

// The screen's size in pixels
public class ScreenInfo {
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;
}

package ui.scene;

import android.graphics.Rect;

import ui.adapters.BitmapTexture;

/**
 *
 * Helper that turns a bitmap texture
 * into an android Rect
 *
 */
public class BitmapBounds
{

    /**
     *
     * Bounds of a bitmap texture
     *
     * @param bmp
     * @return Rect starting at 0,0 to bmp.width, bmp.height; an empty Rect for null
     */
    public static Rect boundsOf(BitmapTexture bmp)
    {
        // Null gives an empty Rect, so callers' zero-size checks handle a missing bitmap without
        // their own null test.
        if(bmp == null)
        {
            return new Rect(0, 0, 0, 0);
        }
        return new Rect(0, 0, bmp.width(), bmp.height());
    }
}

/*
 * Pairs a Bitmap with the GL texture made from it: load must run on the thread whose GL context is
 * current, after which isReady is true and setWrap can set the wrap mode. width and height read
 * the bitmap and give 0 when it is null.
 */
package ui.adapters;

import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

// A bitmap and the OpenGL texture made from it
public class BitmapTexture {
    public Bitmap image;
    /**
     * -1 until load runs; isReady tests for 0 or more.
     */
    public int textureId = -1;

    public BitmapTexture(Bitmap image) {
        this.image = image;
    }

    public int width() {
        return image == null ? 0 : image.getWidth();
    }

    public int height() {
        return image == null ? 0 : image.getHeight();
    }

    /**
     * Frees only the bitmap's pixels, not the GL texture, so load has to come before it.
     */
    public void recycle() {
        if (image != null) {
            image.recycle();
        }
    }

    public boolean isReady() {
        return textureId >= 0;
    }

    // Uploads the bitmap as a texture of the current GL context
    public void load() {
        int[] ids = new int[1];
        GLES10.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES10.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        GLES10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // Uploads level 0 only, with no mipmaps, which fits the non-mipmap linear filters set
        // above.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, image, 0);
    }

    /**
     * Binds first because glTexParameterx acts on the bound texture; wrap is a GL constant such as
     * GL_REPEAT or GL_CLAMP_TO_EDGE.
     */
    public void setWrap(GL10 gl, int wrap) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrap);
        gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrap);
    }
}

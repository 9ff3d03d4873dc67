package UEnginePackage.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import models.layers.LayerManager;

// Stand-in for the particle engine's renderer view, which is not part of this program: a plain view that holds
// the layers it is given to draw.
public class LiveWallpaperViewCanvas extends View {
    public LayerManager layerManager;

    public LiveWallpaperViewCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayerManager(LayerManager layerManager) {
        this.layerManager = layerManager;
    }
}

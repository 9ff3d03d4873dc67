/*
 * Modal dialog that shows an animated loading image, loaded into the layout's image view with
 * Glide.
 */
package app.wallpaper.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.drawable.ids.ViewIds;
import app.drawable.ids.LayoutIds;
import app.drawable.ids.RawIds;

public class LoadingDialog extends Dialog {
    public ImageView loadingView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(LayoutIds.dialog_processing);

        // Neither the back button nor a tap outside closes it, so its owner must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        loadingView = findViewById(ViewIds.iv_loading);
        Glide.with(context).load(RawIds.loading_gif).into(loadingView);
    }
}

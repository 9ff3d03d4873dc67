package app.wallpaper.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.res.ViewIds;
import app.res.LayoutIds;
import app.res.DrawableIds;

public class LoadingDialog extends Dialog {
    public ImageView loadingView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(LayoutIds.dialog_processing);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        loadingView = findViewById(ViewIds.iv_loading);
        Glide.with(context).load(DrawableIds.loading_gif).into(loadingView);
    }
}

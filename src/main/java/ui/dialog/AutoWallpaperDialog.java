/*
 * Asks a two-way choice in an untitled dialog and stores the answer as the
 * IS_CHOOSE_AUTO_WALLPAPER_RANDOM boolean through AdPolicy. One button stores true and the other
 * false, and both then dismiss. Back and outside taps cannot cancel it, so closing it records a
 * choice.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import app.wallpaper.util.AdPolicy;

import com.moro.live.wallpapers3d.R;

public class AutoWallpaperDialog extends Dialog implements android.view.View.OnClickListener {


    public AutoWallpaperDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bn);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.ee).setOnClickListener(this);
        findViewById(R.id.e4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ee) {
                AdPolicy.putBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", true);
                dismiss();
            }else if (id == R.id.e4) {
                AdPolicy.putBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", false);
                dismiss();
            }
    }
}

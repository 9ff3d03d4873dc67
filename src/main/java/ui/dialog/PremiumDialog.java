/*
 * Shows an untitled, non-cancelable dialog with one wired button. That button dismisses the dialog
 * and, when the owning activity is a PremiumMemberActivity, also finishes that activity.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.obravia.libwallpaper.activitys.PremiumMemberActivity;
import com.moro.live.wallpapers3d.R;

public class PremiumDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Kept to test its type and finish it on close.
     */
    public Activity activity;

    public PremiumDialog(Activity context) {
        super(context);
        this.activity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bk);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.e3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.e3) {
            // Dismisses before finishing, so the dialog is closed while its activity is still
            // alive.
            dismiss();
            if (activity instanceof PremiumMemberActivity) {
                activity.finish();
            }
        }
    }
}

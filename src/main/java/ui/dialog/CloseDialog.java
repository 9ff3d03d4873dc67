/*
 * Shows an untitled dialog that cannot be cancelled by Back or an outside tap; its one wired
 * button dismisses it.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.moro.live.wallpapers3d.R;

public class CloseDialog extends Dialog implements android.view.View.OnClickListener {

    public CloseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above runs first because Android rejects it after setContentView.
        setContentView(R.layout.bl);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.lc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lc) {
                dismiss();
            }
    }
}

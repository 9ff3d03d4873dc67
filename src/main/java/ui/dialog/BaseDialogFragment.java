/*
 * Base dialog fragment that sits at the bottom of the screen. onResume makes the window full
 * width, content height, with a transparent background and bottom-center gravity, and installs
 * itself as key listener so that Back dismisses it. show does nothing when a fragment with the
 * same tag is already attached or this one is already added, and it swallows any exception.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the down event of Back dismisses and is consumed; its up event and all other keys
        // return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The full-width, content-height size is applied to the window together with the
        // background and gravity below.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Window window = getDialog().getWindow();
        if(window!=null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }

        if (getDialog() != null) {
            // Needed because setCancelable(false) in show stops the framework's own Back cancel;
            // this listener makes Back dismiss anyway.
            getDialog().setOnKeyListener(this);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existing = fragmentManager.findFragmentByTag(tag);
            if (existing != null) { transaction.remove(existing); }
            transaction.addToBackStack(null);

            // Blocks cancel by Back or outside tap; Back still closes the dialog through onKey.
            setCancelable(false);
            // Show only when no dialog with this tag is attached yet
            if (fragmentManager.findFragmentByTag(tag) == null && !isAdded()) { super.show(fragmentManager,tag); }
        } catch (Exception e) {
            // For example, showing after the host's state is saved throws IllegalStateException,
            // which is printed here, and the dialog just does not appear.
            e.printStackTrace();
        }
    }
}

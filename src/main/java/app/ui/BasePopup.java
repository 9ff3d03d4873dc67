/*
 * Base for popups that close on outside touches, 320 dp wide (converted to pixels by
 * ViewUtils.dpToPx) and as tall as their content.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopup extends PopupWindow {

    public BasePopup(Context context) {
        super(context);
        setOutsideTouchable(true);
        setWidth(ViewUtils.dpToPx(context, 320.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Converts dp sizes to pixels and formats floats for display.
 */
package app.ui;

import android.content.Context;

import java.util.Locale;

public class ViewUtils {

    /**
     * Adding 0.5 before the int cast rounds: 10 dp at density 2.75 is 27.5 + 0.5, so 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Three decimals with the locale's separator: 1.5f gives "1.500" or "1,500".
     */
    public static String formatFloat(float value) {
        return String.format(Locale.getDefault(), "%.3f", value);
    }
}

/*
 * Converts density-independent pixels to screen pixels using the display density.
 */
package app.account;

import android.content.Context;

public class DisplayUtils {

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

package com.tooltip;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts display units.
 */
final class DisplayUtils {

    /**
     * @return the size in pixels of dp density-independent pixels on this display.
     */
    static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel. For example, 10 dp at density 2.75 is 27.5, which becomes
        // 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}

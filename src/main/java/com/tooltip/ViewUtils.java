package com.tooltip;

import android.os.Build;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewTreeObserver;

/**
 *
 * ViewUtils for some ViewTree methods.
 */
final class ViewUtils {

    /**
     * Removes given view from given window.
     *
     * @param window used window to remove view.
     * @param view to be removed.
     */
    static void removeViewSafely(ViewManager window, View view) {
        // A null window does nothing, and any exception from the removal is ignored.
        if (window != null)
            try {
                window.removeView(view);
            } catch (Exception ignored) {

            }
    }

    /**
     * Removes given layout listener from given view tree observer.
     *
     * @param viewTreeObserver that used.
     * @param layoutListener to be removed.
     */
    static void removeLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        // removeOnGlobalLayoutListener exists from API 16. Older versions only have the older
        // method name.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
        else
            viewTreeObserver.removeGlobalOnLayoutListener(layoutListener);
    }
}

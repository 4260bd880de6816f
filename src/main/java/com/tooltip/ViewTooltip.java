package com.tooltip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Class that creates Tooltip object attached to view.
 *
 */

public final class ViewTooltip extends TooltipOptions {

    /**
     * Target view to attach tooltip.
     */
    final View targetView;

    /**
     * Constructor to initialize ViewTooltip object with given target view and title.
     *
     * @param targetView  Target view to attach tooltip.
     * @param title Title of tooltip.
     */
    public ViewTooltip(View targetView, CharSequence title) {
        this(targetView, title, null);
    }

    /**
     * Constructor to initialize ViewTooltip object with given target view, title and description.
     *
     * @param targetView  Target view to attach tooltip.
     * @param title Title of tooltip.
     * @param description Description of tooltip, or null.
     */
    public ViewTooltip(View targetView, CharSequence title, CharSequence description) {
        super(title, description);
        // super runs first, so a null title is rejected before the view is checked.
        if (targetView == null)
            throw new IllegalArgumentException("Given null view to target");
        this.targetView = targetView;
    }

    @Override
    public final void runWhenReady(final Runnable runnable) {
        Runnable recordTargetThenRun = new Runnable() {
            @Override
            public final void run() {
                int[] arr = new int[2];
                targetView.getLocationOnScreen(arr);
                // Bounds are in screen coordinates: a 100x40 view at (10, 200) gives Rect(10, 200,
                // 110, 240).
                targetBounds = new Rect(arr[0], arr[1], arr[0] + targetView.getWidth(), arr[1] + targetView.getHeight());
                // A snapshot of the view becomes the icon only when none was given and the view
                // has a non-zero size, because createBitmap rejects a zero width or height.
                if(ViewTooltip.this.icon == null && targetView.getWidth() > 0 && targetView.getHeight() > 0) {
                    Bitmap bmp = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    targetView.draw(canvas);
                    ViewTooltip.this.icon = new BitmapDrawable(targetView.getContext().getResources(), bmp);
                    ViewTooltip.this.icon.setBounds(0, 0, ViewTooltip.this.icon.getIntrinsicWidth(), ViewTooltip.this.icon.getIntrinsicHeight());
                }
                runnable.run();
            }
        };
        // Run now only when the check passes and the view already has a size. Otherwise wait for
        // the next layout.
        if (ViewCompat.isLaidOut(targetView) && targetView.getWidth() > 0 && targetView.getHeight() > 0)
            recordTargetThenRun.run();
        else {
            final ViewTreeObserver viewTreeObserver = targetView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    // The listener removes itself so it fires once. If the captured observer is no
                    // longer alive, the view's current observer is used.
                    ViewUtils.removeLayoutListener(viewTreeObserver.isAlive() ? viewTreeObserver : targetView.getViewTreeObserver(), this);
                    recordTargetThenRun.run();
                }
            });
        }
    }

}

/*
 * Draws a ring inside the view's bounds behind the normal text: a light grey full circle, then a
 * green arc that starts at the top and runs clockwise over progress/maxProgress of the circle.
 * setMaxProgress sets the denominator, and animateProgress moves progress from 0 to a value,
 * redrawing on every frame. While maxProgress is 0 the ring is skipped, which also keeps the sweep
 * from dividing by zero.
 */
package com.tallerel.appfreezer.donationpack.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with a ring around its text that fills for progress out of max. With a max of 0 no
 * ring is drawn.
 */
public class RoundProgressTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int progress;
    private int maxProgress;

    public RoundProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 10 dp, so at density 3 it is 30 px wide.
        paint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    /**
     * Fills the ring from 0 up to value over the given time.
     */
    public void animateProgress(int value, int durationMillis) {
        // Each call starts again from 0 rather than from the progress now shown.
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxProgress == 0) {
            return;
        }
        // A stroke is centred on its path, so insetting by half its width keeps the whole ring
        // inside the view.
        float inset = paint.getStrokeWidth() / 2;
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ringBounds, 0, 360, false, paint);
        paint.setColor(Color.rgb(76, 175, 80));
        // For example, progress 30 of max 120 sweeps 360 × 30 / 120 = 90 degrees, from -90 (the
        // top) to 0 (the right side).
        canvas.drawArc(ringBounds, -90, 360f * progress / maxProgress, false, paint);
    }
}

package com.tooltip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Builds a float animator running from 0 to 1, or from 1 to 0 when reversed.
 */
final class RevealAnimator {

    EndListener endListener;
    final ValueAnimator animator;
    protected RevealAnimator() {
        this(false);
    }

    protected RevealAnimator(boolean reverse) {
        // Reversed runs 1 to 0, so update listeners get a falling value; the default runs 0 to 1.
        animator = ValueAnimator.ofFloat(reverse ? new float[]{1f, 0} : new float[]{0f, 1f});
    }

    /**
     * @return Returns the animator, notifying the end listener when it finishes if one is set.
     */
    public final ValueAnimator getAnimator() {
        // The end callback is attached only if endListener is already set when this is called; a
        // listener set afterwards is never notified.
        if (endListener != null)
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    endListener.onEnd();
                }
            });
        return animator;
    }

    interface EndListener {
        void onEnd();
    }

    interface UpdateListener {
        void onUpdate(float value);
    }

    /**
     * @param listener Receives the animated value on each update.
     * @return Returns current instance of RevealAnimator class.
     */
    public final RevealAnimator setUpdateListener(final UpdateListener listener) {
        // Each call adds another update listener rather than replacing the previous one.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // The animator comes from ofFloat, so the animated value is a Float and the cast
                // holds.
                listener.onUpdate(((Float) animation.getAnimatedValue()));
            }
        });
        return this;
    }

    public final RevealAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /**
     * @param interpolator The interpolator of the animation.
     * @return Returns current instance of RevealAnimator class.
     */
    public final RevealAnimator setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }
}

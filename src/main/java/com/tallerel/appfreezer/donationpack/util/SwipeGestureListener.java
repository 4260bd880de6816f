package com.tallerel.appfreezer.donationpack.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns a mainly vertical fling on a view into onSwipeDown or onSwipeUp. The fling must travel
 * farther than the view's touch slop and be faster than the minimum fling velocity.
 */
public abstract class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final int touchSlop;
    private final int minFlingVelocity;

    public SwipeGestureListener(View view) {
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        // Both values are scaled to the screen density.
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public abstract void onSwipeDown();

    public abstract void onSwipeUp();

    @Override
    public boolean onDown(MotionEvent e) {
        // The detector only reports a fling for a gesture whose down event was accepted.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 is null when the detector did not see the gesture's down event.
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The swipe must be mostly vertical and pass both limits; when equal, dx and dy count as
        // horizontal and are rejected.
        if (Math.abs(dy) <= Math.abs(dx) || Math.abs(dy) <= touchSlop || Math.abs(velocityY) <= minFlingVelocity) {
            return false;
        }
        // Screen y grows downward, so a positive dy is a downward swipe.
        if (dy > 0) {
            onSwipeDown();
        } else {
            onSwipeUp();
        }
        return true;
    }
}

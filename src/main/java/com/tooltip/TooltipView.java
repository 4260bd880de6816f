package com.tooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * A view laid over an activity that points out the target of a TooltipOptions: it dims the screen,
 * draws the outer circle, the target circle with its icon, and the title and description. A tap on
 * the target goes to the listener.
 */
public class TooltipView extends View {

    /**
     * Receives taps on the target. By default a tap dismisses the tooltip.
     */
    public static class Listener {
        /**
         * Subclasses override this to act on the tap instead of dismissing.
         */
        public void onTargetClick(TooltipView view) {
            view.dismiss();
        }
    }

    private final TooltipOptions options;
    private final Listener listener;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private final int[] location = new int[2];
    private float targetX;
    private float targetY;
    private float targetRadius;
    private float revealed;
    /**
     * Set once hiding starts, and never cleared, so taps and further dismiss calls are ignored.
     */
    private boolean dismissing;

    private TooltipView(Context context, TooltipOptions options, Listener listener) {
        super(context);
        this.options = options;
        this.listener = listener;
        padding = TooltipOptions.resolveDimension(context, options.padding, -1);
        titlePaint.setTextSize(TooltipOptions.resolveDimension(context, options.titleTextSize, -1));
        titlePaint.setTypeface(options.titleTypeface);
        textPaint.setTextSize(TooltipOptions.resolveDimension(context, options.textSize,
                options.textSizeResId == null ? -1 : options.textSizeResId));
        textPaint.setTypeface(options.textTypeface);
    }

    /**
     * Shows a tooltip over the activity once its target is ready.
     */
    public static TooltipView show(Activity activity, TooltipOptions options, Listener listener) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TooltipView view = new TooltipView(activity, options, listener);
        // The view is added only once the target is ready. show returns it at once, before it is
        // attached.
        options.runWhenReady(new Runnable() {
            @Override
            public void run() {
                // Added to the decor view at full size so it covers the whole window, action bar
                // included.
                decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.reveal(false);
            }
        });
        return view;
    }

    /**
     * Hides the tooltip with the reverse reveal, then removes it from the window.
     */
    public void dismiss() {
        // A second call while hiding does nothing, so there is only one reverse animation and one
        // removal.
        if (dismissing)
            return;
        dismissing = true;
        reveal(true);
    }

    private void reveal(boolean reverse) {
        RevealAnimator animator = new RevealAnimator(reverse).setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setUpdateListener(new RevealAnimator.UpdateListener() {
                    @Override
                    public void onUpdate(float value) {
                        revealed = value;
                        invalidate();
                    }
                });
        // Only the hiding animation removes the view at its end.
        if (reverse) {
            animator.endListener = new RevealAnimator.EndListener() {
                @Override
                public void onEnd() {
                    ViewUtils.removeViewSafely((ViewManager) getParent(), TooltipView.this);
                }
            };
        }
        animator.getAnimator().start();
    }

    /**
     * Places the target circle over the target; its bounds are in screen coordinates, and this view
     * may not start at the screen's corner. Options with no target put it in the middle.
     */
    private void locateTarget() {
        getLocationOnScreen(location);
        // With no target, an empty rect in the middle leaves targetRadius equal to padding.
        Rect bounds = options.targetBounds != null ? options.targetBounds : new Rect(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2);
        // Subtracting the view's screen position converts to view coordinates. For example, with
        // the view at y 72 a target centred at screen y 800 sits at 728.
        targetX = bounds.exactCenterX() - location[0];
        targetY = bounds.exactCenterY() - location[1];
        // Half the longer side plus padding. For example, a 96x48 target with padding 16 gives 64.
        targetRadius = Math.max(bounds.width(), bounds.height()) / 2f + padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dim fades in with the reveal. For example, dimStrength 0.6 at full reveal gives
        // alpha 153.
        if (options.dimBackground)
            canvas.drawColor(Color.argb((int) (255 * options.dimStrength * revealed), 0, 0, 0));

        // Recomputed each frame, so the circle follows the target if the layout moves.
        locateTarget();
        // Kept at least 1 so that a view narrower than twice the padding never gives StaticLayout
        // a zero or negative width.
        int textWidth = Math.max(getWidth() - 2 * padding, 1);
        StaticLayout title = new StaticLayout(options.title, titlePaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        StaticLayout description = options.description == null ? null
                : new StaticLayout(options.description, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        // Half the padding separates the title from the description, matching the translate below.
        int textHeight = title.getHeight() + (description == null ? 0 : padding / 2 + description.getHeight());
        // The text goes below a target in the upper half of the screen and above one in the lower half.
        float textTop = targetY < getHeight() / 2f ? targetY + targetRadius + padding : targetY - targetRadius - padding - textHeight;

        if (options.outerCircleVisible) {
            // The farther horizontal distance from the target to the text block, which spans from
            // padding to padding + textWidth.
            float farX = Math.max(Math.abs(targetX - padding), Math.abs(targetX - padding - textWidth));
            float farY = Math.max(Math.abs(textTop - targetY), Math.abs(textTop + textHeight - targetY));
            // The circle reaches the farthest text corner, or at least the target circle, plus
            // padding. For example, farX 300 and farY 400 give 500 + padding.
            float outerRadius = Math.max((float) Math.hypot(farX, farY), targetRadius) + padding;
            circlePaint.setColor(options.outerColor);
            if (options.drawShadow)
                circlePaint.setShadowLayer(padding / 2f, 0, padding / 4f, 0x66000000);
            canvas.drawCircle(targetX, targetY, outerRadius * options.scale * revealed, circlePaint);
            circlePaint.clearShadowLayer();
        }
        if (options.tintTarget) {
            circlePaint.setColor(options.tintColor);
            canvas.drawCircle(targetX, targetY, targetRadius * revealed, circlePaint);
        }
        if (options.icon != null) {
            int halfWidth = options.icon.getIntrinsicWidth() / 2;
            int halfHeight = options.icon.getIntrinsicHeight() / 2;
            // The icon is centred on the target at its intrinsic size.
            options.icon.setBounds((int) targetX - halfWidth, (int) targetY - halfHeight, (int) targetX + halfWidth, (int) targetY + halfHeight);
            options.icon.setAlpha((int) (255 * revealed));
            options.icon.draw(canvas);
        }

        titlePaint.setColor(options.titleColor);
        // setColor resets the alpha, so the alpha must be set after it.
        titlePaint.setAlpha((int) (255 * revealed));
        textPaint.setColor(options.textColor);
        textPaint.setAlpha((int) (255 * revealed));
        // save and restore keep the text's translation from shifting later drawing.
        canvas.save();
        canvas.translate(padding, textTop);
        title.draw(canvas);
        if (description != null) {
            canvas.translate(0, title.getHeight() + padding / 2f);
            description.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tooltip takes every touch; only a tap inside the target circle reaches the listener.
        locateTarget();
        // Hit testing uses view coordinates. Only a finger lifted inside the target circle counts,
        // and never while hiding.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !dismissing
                && Math.hypot(event.getX() - targetX, event.getY() - targetY) <= targetRadius)
            listener.onTargetClick(this);
        // Returning true consumes every touch, so nothing under the tooltip responds while it is
        // shown.
        return true;
    }
}

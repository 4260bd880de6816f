package com.tooltip;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewTooltipTest {
    @Test
    public void waitsForTheTargetsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View target = new View(activity);
        ViewTooltip tooltip = new ViewTooltip(target, "Title", "Description");
        final AtomicBoolean ran = new AtomicBoolean();
        // The target is not attached yet and has no layout, so the runnable must wait.
        tooltip.runWhenReady(new Runnable() {
            @Override
            public void run() {
                ran.set(true);
            }
        });
        assertFalse(ran.get());
        activity.addContentView(target, new FrameLayout.LayoutParams(40, 30));
        // Running the main looper lets the layout pass and the deferred runnable happen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
        // The bounds take the target's laid-out size, 40×30, and the icon's height follows the 30
        // px height.
        assertEquals(40, tooltip.targetBounds.width());
        assertEquals(30, tooltip.icon.getIntrinsicHeight());
    }
}

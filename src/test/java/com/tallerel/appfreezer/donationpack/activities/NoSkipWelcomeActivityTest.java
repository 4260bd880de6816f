package com.tallerel.appfreezer.donationpack.activities;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoSkipWelcomeActivityTest {
    /**
     * Returns one child of the welcome layout's root: 0 is the title, 1 the description, 2 the
     * Next or Done button. This relies on the order in which WelcomeActivity adds them.
     */
    private static TextView child(Activity activity, int index) {
        return (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void fourPagesInOrderThenDoneCloses() {
        Activity activity = Robolectric.buildActivity(NoSkipWelcomeActivity.class).setup().get();
        assertEquals("As Launcher", child(activity, 0).getText().toString());
        child(activity, 2).performClick();
        assertEquals("As App", child(activity, 0).getText().toString());
        // Together with the click above, these move from page one to page four, the last page,
        // whose button reads Done.
        child(activity, 2).performClick();
        child(activity, 2).performClick();
        assertEquals("Save up to 7.6%🔋", child(activity, 0).getText().toString());
        assertEquals("Done", child(activity, 2).getText().toString());
        child(activity, 2).performClick();
        assertTrue(activity.isFinishing());
        // Reading with a default of true means the assertion fails unless the activity wrote
        // false.
        assertFalse(activity.getSharedPreferences("FirstUseFile", Context.MODE_PRIVATE).getBoolean("isFirstUse", true));
    }

    @Test
    public void secondWelcomeHasOnePage() {
        Activity activity = Robolectric.buildActivity(NoSkipWelcome2Activity.class).setup().get();
        assertEquals("Custom App", child(activity, 0).getText().toString());
        assertEquals("Done", child(activity, 2).getText().toString());
        // The flag is already false right after setup, without any click.
        assertFalse(activity.getSharedPreferences("FirstUseFile2", Context.MODE_PRIVATE).getBoolean("isFirstUse", true));
    }
}

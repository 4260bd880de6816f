package com.tallerel.appfreezer.donationpack.activities;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;

import com.tallerel.appfreezer.donationpack.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a launchable activity named <package>.Main with the given label, so launcher
     * queries return it.
     */
    private void install(String packageName, String label) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static int barAlpha(SearchActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.search_bar).getBackground()).getAlpha();
    }

    @Test
    public void typingFiltersTheAppsAndATapLaunchesOne() {
        install("com.example.calendar", "Calendar");
        install("com.example.camera", "Camera");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.app_list);
        // The list has one entry more than the two installed here.
        assertEquals(3, list.getCount());
        ((EditText) activity.findViewById(R.id.search_bar)).setText("CAL");
        // Matching ignores case. "CAL" keeps Calendar and drops Camera and the other entry.
        assertEquals(1, list.getCount());
        assertEquals("Calendar", list.getItemAtPosition(0));
        // Position 0 of the filtered list must launch Calendar, not the first entry of the full
        // list.
        list.performItemClick(null, 0, 0);
        assertEquals("com.example.calendar.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchBarFollowsTheBlurSetting() {
        // blurChanged is static, so it is reset first to keep other tests from affecting this one.
        BatteryInfoActivity.blurChanged = false;
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        assertEquals(0x99, barAlpha(controller.get()));
        app.getSharedPreferences("Switch", Context.MODE_PRIVATE).edit().putBoolean("isSearchBarBlur", false).commit();
        controller.pause().resume();
        // A changed preference alone does not restyle the bar on resume. Only blurChanged makes it
        // apply the setting.
        assertEquals(0x99, barAlpha(controller.get()));
        BatteryInfoActivity.blurChanged = true;
        controller.pause().resume();
        assertEquals(0xFF, barAlpha(controller.get()));
        // Resuming clears the flag once the setting has been applied.
        assertFalse(BatteryInfoActivity.blurChanged);
    }
}

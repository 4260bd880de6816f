/*
 * Tests the battery screen, which is fed a sticky broadcast built by Start.battery. The tests
 * cover its text rows and capacity ring, the gestures and floating buttons that open other
 * screens, the search-bar blur toggle and the second-use rating prompt. They also cover the
 * first-run tooltip that depends on which app is home, and the Zero status line with its delayed
 * restart. Each test runs create, then the broadcast, then start, post-create, resume and visible,
 * and drains the main looper. Preferences written beforehand choose the branch taken, while the
 * ActivityManager and PackageManager shadows supply running services and home apps.
 */
package com.tallerel.appfreezer.donationpack.activities;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallerel.appfreezer.donationpack.R;
import com.tallerel.appfreezer.donationpack.Start;
import com.tallerel.appfreezer.donationpack.ZeroCore.ZeroActivity;
import com.tallerel.appfreezer.donationpack.ZeroCore.ZeroService;
import com.tooltip.TooltipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The broadcast is sent between create and start, in the same order Start.start uses, so the
     * receiver registered during creation gets it through the main looper.
     */
    private BatteryInfoActivity start(Intent battery) {
        ActivityController<BatteryInfoActivity> controller = Robolectric.buildActivity(BatteryInfoActivity.class).create();
        app.sendStickyBroadcast(battery);
        BatteryInfoActivity activity = controller.start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The default broadcast reports charging on USB with good health.
     */
    private BatteryInfoActivity start() {
        return start(Start.battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD));
    }

    private static String text(BatteryInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits one second of main-looper time, because the tests expect each button's action only
     * after a delay.
     */
    private void clickAndWait(BatteryInfoActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void rowsAndRingShowTheBatteryBroadcast() {
        BatteryInfoActivity activity = start();
        assertEquals("Level: 45%", text(activity, R.id.battery_level));
        assertEquals("Voltage: 4012mV", text(activity, R.id.voltage_level));
        // Temperature arrives as 329 tenths and reads 32.9°C; level 45 out of scale 100 reads 45%.
        assertEquals("Temperature: 32.9°C", text(activity, R.id.temperature_level));
        assertEquals("Technology: Li-ion", text(activity, R.id.technology));
        assertEquals("Health: Good", text(activity, R.id.health));
        assertEquals("Plug: USB", text(activity, R.id.plug));
        assertEquals("Status: Charging", text(activity, R.id.status));
        // No running service is listed, so the Zero row reads off.
        assertEquals("Zero: Off", text(activity, R.id.isBatterySaveOn));
        // Keeps only the digits before .0mAh as the full capacity. With a full capacity of 3000,
        // the ring must read 1350mAh / 3000mAh, since 3000 * 45 / 100 is 1350 in integer maths.
        String capacity = text(activity, R.id.batteryCapacity).replaceAll("\\D*([0-9]+)\\.0mAh", "$1");
        int full = Integer.parseInt(capacity);
        assertEquals(full * 45 / 100 + "mAh / " + full + "mAh", text(activity, R.id.roundProgressTextView));
    }

    @Test
    public void valuesItDoesNotKnowReadUnknownOrNone() {
        // Status 0 and plug 0 match no named constant, and cold health is also expected to read
        // Unknown.
        BatteryInfoActivity activity = start(Start.battery(0, 0, BatteryManager.BATTERY_HEALTH_COLD));
        assertEquals("Health: Unknown", text(activity, R.id.health));
        assertEquals("Plug: none", text(activity, R.id.plug));
        assertEquals("Status: Unknown", text(activity, R.id.status));
    }

    /**
     * Builds a swipe from (100,100) through its midpoint to (100+dx, 100+dy) over 20 ms of event
     * time, with all three events sharing one down time.
     */
    private static void fling(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx / 2, 100 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void flingDownOpensZeroButASidewaysOneDoesNot() {
        BatteryInfoActivity activity = start();
        // A mostly sideways move of 200 by 50 opens nothing, while a straight 200-pixel move
        // downward opens ZeroActivity.
        fling(activity.findViewById(R.id.rl1), 200, 50);
        assertNull(shadowOf(activity).getNextStartedActivity());
        fling(activity.findViewById(R.id.rl1), 0, 200);
        assertEquals(ZeroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        BatteryInfoActivity activity = start();
        clickAndWait(activity, R.id.fab1);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickAndWait(activity, R.id.fab6);
        assertEquals(BatterySavingWallpaperActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickAndWait(activity, R.id.fab4);
        // fab4 opens a store page for another package rather than a screen of this app.
        assertEquals("market://details?id=com.real.clearprocesses", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.search_row).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Besides opening search, the search row finishes the battery screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blurButtonFlipsTheSettingAndOpensSearch() {
        BatteryInfoActivity activity = start();
        clickAndWait(activity, R.id.fab7);
        // The default of true means a false read proves the toggle wrote the value. blurChanged is
        // static, so it keeps its value across activity instances in the same process.
        assertFalse(app.getSharedPreferences("Switch", Context.MODE_PRIVATE).getBoolean("isSearchBarBlur", true));
        assertEquals("SearchBarBlur OFF", ShadowToast.getTextOfLatestToast());
        assertTrue(BatteryInfoActivity.blurChanged);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second press turns the setting back on.
        clickAndWait(activity, R.id.fab7);
        assertEquals("SearchBarBlur ON", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Setting isSecondUse before start makes the rating dialog appear. The chosen button of the
     * latest dialog is then pressed, and the looper is drained so its handler runs.
     */
    private BatteryInfoActivity answerRatingPrompt(int button) {
        app.getSharedPreferences("SecondUse", Context.MODE_PRIVATE).edit().putBoolean("isSecondUse", true).commit();
        BatteryInfoActivity activity = start();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void ratingPromptOnSecondUseOpensTheStorePage() {
        BatteryInfoActivity activity = answerRatingPrompt(DialogInterface.BUTTON_POSITIVE);
        // The positive answer records Already5Star2 and opens this app's store page; the negative
        // answer leaves both untouched.
        assertTrue(app.getSharedPreferences("5Star", Context.MODE_PRIVATE).getBoolean("Already5Star2", false));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratingPromptNoDoesNothingMore() {
        BatteryInfoActivity activity = answerRatingPrompt(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(app.getSharedPreferences("5Star", Context.MODE_PRIVATE).getBoolean("Already5Star2", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tutorialShowsOnceWhenDefaultHome() {
        // With no other home activity registered, the test expects the app to count as the default
        // home, so the tooltip shows.
        BatteryInfoActivity activity = start();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View tooltip = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(tooltip instanceof TooltipView);
        View rl1 = activity.findViewById(R.id.rl1);
        int[] at = new int[2];
        rl1.getLocationOnScreen(at);
        float x = at[0] + rl1.getWidth() / 2f, y = at[1] + rl1.getHeight() / 2f;
        // The tap goes to the tooltip at the centre of rl1, its target. This dismisses the tooltip
        // and records AlreadyShow in TutorialBox.
        tooltip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        tooltip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(tooltip.getParent());
        assertTrue(app.getSharedPreferences("TutorialBox", Context.MODE_PRIVATE).getBoolean("AlreadyShow", false));
    }

    @Test
    public void noTutorialWhenAnotherAppIsHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Registering another activity with a home and default filter is expected to make the
        // activity record isDefaultHome as false and skip the tooltip.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.other.home", "com.other.home.Home"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.other.home", "com.other.home.Home"),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT); }});
        BatteryInfoActivity activity = start();
        assertFalse(app.getSharedPreferences("DefaultHome", Context.MODE_PRIVATE).getBoolean("isDefaultHome", true));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof TooltipView);
    }

    @Test
    public void runningZeroIsStartedAgainAfterFiveSeconds() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ZeroService.class);
        // With ZeroService listed as running, the row reads on. After five seconds the activity is
        // expected to start the service again and show a toast.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        BatteryInfoActivity activity = start();
        assertEquals("Zero: On", text(activity, R.id.isBatterySaveOn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Zero Successful Run.", ShadowToast.getTextOfLatestToast());
        assertEquals(ZeroService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}

/*
 * Exercises the Zero foreground service and its on/off screen under Robolectric. The switch starts
 * or stops the service depending on what ActivityManager lists as running. The ongoing
 * notification is rewritten from battery broadcasts. Screen-off and screen-on broadcasts switch
 * Wi-Fi, or Bluetooth for a listed manufacturer, off and back on. runService and screen drain the
 * main looper after each step so the service's receivers have run before any assertion, and the
 * radio states saved at screen-off are read from the setting_state and setting_state_Bluetooth
 * preferences.
 */
package com.tallerel.appfreezer.donationpack.ZeroCore;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.tallerel.appfreezer.donationpack.R;
import com.tallerel.appfreezer.donationpack.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZeroServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /**
     * The service's notification is looked up in the shadow NotificationManager under id 7, which
     * its updates and its closing notice are expected to reuse.
     */
    private Notification shownNotification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
    }

    /**
     * Creates the service and delivers one start command with flags 0 and start id 1.
     */
    private ServiceController<ZeroService> runService() {
        ServiceController<ZeroService> controller = Robolectric.buildService(ZeroService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Robolectric delivers system actions such as screen on and screen off when the app sends them
     * itself, so this acts out the screen changing state.
     */
    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void zeroScreenButtonStartsOrStopsTheService() {
        ZeroActivity activity = Robolectric.buildActivity(ZeroActivity.class).setup().get();
        assertEquals("Zero: Off", ((android.widget.TextView) activity.findViewById(R.id.zeroStatus)).getText().toString());
        activity.findViewById(R.id.zeroSwitch).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ZeroService.class.getName(), started.getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ZeroService.class);
        // Listing ZeroService as running makes the second click take the stop path instead of
        // starting the service again.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        activity.findViewById(R.id.zeroSwitch).performClick();
        assertEquals(ZeroService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceShowsOngoingNotificationUpdatedByBattery() {
        ZeroService service = runService().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Zero", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Is Serving.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The shared battery broadcast carries a temperature of 329 tenths of a degree, which the
        // notification is expected to show as the whole-degree 32°C. The memory figure varies, so
        // it is matched as any number.
        app.sendBroadcast(Start.battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_GOOD));
        shadowOf(Looper.getMainLooper()).idle();
        String text = shownNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.matches("Is Serving \\| Memory: \\d+% \\| Battery: 32°C"));
    }

    @Test
    public void screenOffTurnsWifiOffAndScreenOnBack() {
        wifi.setWifiEnabled(true);
        runService();
        screen(Intent.ACTION_SCREEN_OFF);
        // Screen-off records that Wi-Fi was on before turning it off, and screen-on uses that
        // record to turn it back on.
        assertTrue(app.getSharedPreferences("setting_state", Context.MODE_PRIVATE).getBoolean("Last_wifi_status", false));
        assertFalse(wifi.isWifiEnabled());
        screen(Intent.ACTION_SCREEN_ON);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void wifiOffBeforeStaysOff() {
        wifi.setWifiEnabled(false);
        runService();
        screen(Intent.ACTION_SCREEN_OFF);
        screen(Intent.ACTION_SCREEN_ON);
        // The default of true makes this check prove that false was actually stored.
        assertFalse(app.getSharedPreferences("setting_state", Context.MODE_PRIVATE).getBoolean("Last_wifi_status", true));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void listedMakerTurnsBluetoothOffInstead() {
        // Robolectric resets ShadowBuild between tests, so this manufacturer affects only this
        // test. With it set, Bluetooth is saved and switched off, and Wi-Fi is left on.
        ShadowBuild.setManufacturer("Xiaomi");
        BluetoothAdapter.getDefaultAdapter().enable();
        wifi.setWifiEnabled(true);
        runService();
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(app.getSharedPreferences("setting_state_Bluetooth", Context.MODE_PRIVATE).getBoolean("Last_Bluetooth_status", false));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void stoppingPostsTheClosingNotice() {
        // Destroying the service is expected to replace the notification under id 7 with a closing
        // notice.
        runService().destroy();
        assertEquals("Zero Be Closed", shownNotification().extras.getString(Notification.EXTRA_TITLE));
    }
}

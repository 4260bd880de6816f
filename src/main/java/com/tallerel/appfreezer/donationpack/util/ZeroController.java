package com.tallerel.appfreezer.donationpack.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tallerel.appfreezer.donationpack.ZeroCore.ZeroService;

/**
 * Starts Zero's service and keeps its component enabled.
 */
public class ZeroController {
    public static void start(Context context) {
        Intent intent = new Intent(context, ZeroService.class);
        // From O on, a service started from the background must promise to go foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The service must then call startForeground within a few seconds, or the system stops
            // it.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void enableSensor(Context context) {
        // DONT_KILL_APP keeps the running process alive while the setting changes. The setting
        // lasts across restarts and overrides the manifest.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, ZeroService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}

/*
 * Checks which activity answers a HOME intent by default and saves true under
 * DefaultHome/isDefaultHome when it belongs to this package. It saves false otherwise, including
 * when nothing resolves.
 */
package com.tallerel.appfreezer.donationpack.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Records whether this app is the default home screen, in DefaultHome/isDefaultHome.
 */
public class ActivityHelper {
    public static void setUp(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // With no default home chosen, the system resolves to its chooser activity, whose package
        // differs, so the saved result is false.
        ResolveInfo info = activity.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isDefaultHome = info != null && activity.getPackageName().equals(info.activityInfo.packageName);
        activity.getSharedPreferences("DefaultHome", Context.MODE_PRIVATE).edit().putBoolean("isDefaultHome", isDefaultHome).apply();
    }
}

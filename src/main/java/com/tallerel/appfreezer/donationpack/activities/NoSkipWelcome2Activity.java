package com.tallerel.appfreezer.donationpack.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallerel.appfreezer.donationpack.R;
import com.stephentuso.welcome.m;
import com.stephentuso.welcome.o;

/**
 * Welcome screen extending m; it records "isFirstUse" as false in "FirstUseFile2", a file separate
 * from the one NoSkipWelcomeActivity writes.
 */
public class NoSkipWelcome2Activity extends m {
    @Override
    public final o 葡萄牙欧洲() {
        // Save first use flag
        SharedPreferences firstUse = getSharedPreferences("FirstUseFile2", Context.MODE_PRIVATE);
        // The flag is cleared as soon as the config is built, before any page is shown.
        SharedPreferences.Editor editor = firstUse.edit();
        editor.putBoolean("isFirstUse", false);
        editor.apply();

        o.b builder = new o.b(this).葡萄牙欧洲(R.color.cool_black);
        // Typeface paths
        builder.西甲 = "Roboto-Bold.ttf";
        builder.Ozil中场压 = "Roboto-Bold.ttf";

        o.b configBuilder = builder
                .葡萄牙欧洲(new com.stephentuso.welcome.b("Custom App", "Long press the app icon to replace it with your favorite apps."));
        configBuilder.杯夺冠 = false;
        configBuilder.更新应用程序在未来 = true;
        // Build the single-page config from the adjusted builder.
        return configBuilder.葡萄牙欧洲();
    }
}

package com.tallerel.appfreezer.donationpack.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallerel.appfreezer.donationpack.R;
import com.stephentuso.welcome.m;
import com.stephentuso.welcome.o;

/**
 * Welcome screen extending m with four pages; it records "isFirstUse" as false in "FirstUseFile",
 * a file separate from the one NoSkipWelcome2Activity uses.
 */
public class NoSkipWelcomeActivity extends m {
    @Override
    public final o 葡萄牙欧洲() {
        // Save first use flag
        SharedPreferences firstUse = getSharedPreferences("FirstUseFile", Context.MODE_PRIVATE);
        // The flag is written while the config is built, before the user sees any page, so leaving
        // early still counts as used.
        SharedPreferences.Editor editor = firstUse.edit();
        editor.putBoolean("isFirstUse", false);
        // apply() writes asynchronously and does not report failure.
        editor.apply();

        o.b builder = new o.b(this).葡萄牙欧洲(R.color.s_black);
        // Typeface paths
        builder.西甲 = "Roboto-Bold.ttf";
        builder.Ozil中场压 = "Roboto-Bold.ttf";

        o.b configBuilder = builder
                .葡萄牙欧洲(new com.stephentuso.welcome.b("As Launcher", "Gesture recognition, customized power saving, MaxLite desktop, extreme power saving wallpaper, customized night mode, etc. It is all about power saving."))
                .葡萄牙欧洲(new com.stephentuso.welcome.b("As App", "In your default launcher, Zero saves more power and extends battery life. Apex can add shortcuts to your default desktop, making it easy to save power with one click."))
                .葡萄牙欧洲(new com.stephentuso.welcome.b("Backup your favorite app", "Long press on icons to backup your favorite application with a single click.."))
                .葡萄牙欧洲(new com.stephentuso.welcome.b("Save up to 7.6%🔋", "We provide energy saving wallpaper function, Just For AMOLED, OLED or POLED Screen.\n\nAn Experiment and figured out that It can save about 7.6% battery life/hour at 20% brightness by using a power save wallpaper on an AMOLED, OLED or POLED Screen display."));
        // Both flags are set on the builder returned by the page chain, which is the one that gets
        // built.
        configBuilder.杯夺冠 = false;
        configBuilder.更新应用程序在未来 = true;
        // Build the config holding the four pages in the order they were added.
        return configBuilder.葡萄牙欧洲();
    }
}

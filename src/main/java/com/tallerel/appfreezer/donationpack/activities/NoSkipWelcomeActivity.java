/*
 * Builds a four-page welcome screen that cannot be skipped and marks first use as done in its own
 * preferences file. The welcome library calls configuration() to obtain its pages, so the flag
 * turns false as soon as the screen is built, even if the user leaves before the last page. Pages
 * are shown in the order they are added to the builder.
 */
package com.tallerel.appfreezer.donationpack.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallerel.appfreezer.donationpack.R;
import com.stephentuso.welcome.BasicPage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

/**
 * Welcome screen extending WelcomeActivity with four pages; it records "isFirstUse" as false in
 * "FirstUseFile", a file separate from the one NoSkipWelcome2Activity uses.
 */
public class NoSkipWelcomeActivity extends WelcomeActivity {
    @Override
    public final WelcomeConfiguration configuration() {
        // Save first use flag
        SharedPreferences firstUse = getSharedPreferences("FirstUseFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = firstUse.edit();
        editor.putBoolean("isFirstUse", false);
        // Because apply() changes the in-memory copy immediately, any later read of the flag in
        // this process already sees false, even before the disk write finishes.
        editor.apply();

        WelcomeConfiguration.Builder builder = new WelcomeConfiguration.Builder(this).defaultBackgroundColor(R.color.s_black);
        // Typeface paths
        builder.titleTypefacePath = "Roboto-Bold.ttf";
        builder.descriptionTypefacePath = "Roboto-Bold.ttf";

        WelcomeConfiguration.Builder configBuilder = builder
                .page(new BasicPage("As Launcher", "Gesture recognition, customized power saving, MaxLite desktop, extreme power saving wallpaper, customized night mode, etc. It is all about power saving."))
                .page(new BasicPage("As App", "In your default launcher, Zero saves more power and extends battery life. Apex can add shortcuts to your default desktop, making it easy to save power with one click."))
                .page(new BasicPage("Backup your favorite app", "Long press on icons to backup your favorite application with a single click.."))
                .page(new BasicPage("Save up to 7.6%🔋", "We provide energy saving wallpaper function, Just For AMOLED, OLED or POLED Screen.\n\nAn Experiment and figured out that It can save about 7.6% battery life/hour at 20% brightness by using a power save wallpaper on an AMOLED, OLED or POLED Screen display."));
        // Both options must be set before build() for the returned configuration to use them.
        configBuilder.canSkip = false;
        configBuilder.swipeToDismiss = true;
        return configBuilder.build();
    }
}

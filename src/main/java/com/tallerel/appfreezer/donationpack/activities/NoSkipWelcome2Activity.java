/*
 * Builds a one-page welcome screen that cannot be skipped and, as a side effect, marks first use
 * as done. The welcome library calls configuration() to obtain its pages and settings, so the flag
 * is written whenever the screen is built, before the user has seen any page.
 */
package com.tallerel.appfreezer.donationpack.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallerel.appfreezer.donationpack.R;
import com.stephentuso.welcome.BasicPage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

/**
 * Welcome screen extending WelcomeActivity; it records "isFirstUse" as false in "FirstUseFile2", a
 * file separate from the one NoSkipWelcomeActivity writes.
 */
public class NoSkipWelcome2Activity extends WelcomeActivity {
    @Override
    public final WelcomeConfiguration configuration() {
        // Save first use flag
        SharedPreferences firstUse = getSharedPreferences("FirstUseFile2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = firstUse.edit();
        editor.putBoolean("isFirstUse", false);
        // apply() updates the in-memory preferences at once and saves to disk in the background,
        // so building the screen does not wait on storage.
        editor.apply();

        WelcomeConfiguration.Builder builder = new WelcomeConfiguration.Builder(this).defaultBackgroundColor(R.color.cool_black);
        // Typeface paths
        builder.titleTypefacePath = "Roboto-Bold.ttf";
        builder.descriptionTypefacePath = "Roboto-Bold.ttf";

        WelcomeConfiguration.Builder configBuilder = builder
                .page(new BasicPage("Custom App", "Long press the app icon to replace it with your favorite apps."));
        configBuilder.canSkip = false;
        configBuilder.swipeToDismiss = true;
        return configBuilder.build();
    }
}

package com.tallerel.appfreezer.donationpack.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Handles the 5 star rating prompt. Yes opens this app's store page, or its web page when no store
 * app is installed, and records that the user rated. No only closes the dialog.
 */
public class RatingDialogListener implements DialogInterface.OnClickListener {
    private final Context context;

    public RatingDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button but Yes closes without recording anything.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        String packageName = context.getPackageName();
        try {
            // The market scheme needs a store app; without one this throws
            // ActivityNotFoundException.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Recorded after either page opens; Already5Star2 is the key that marks the user as having
        // rated.
        SharedPreferences.Editor editor = context.getSharedPreferences("5Star", Context.MODE_PRIVATE).edit();
        editor.putBoolean("Already5Star2", true);
        editor.apply();
    }
}

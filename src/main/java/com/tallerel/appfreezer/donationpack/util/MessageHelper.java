/*
 * Shows the message as a toast with the long duration; the toast stays up even if the calling
 * activity finishes right away.
 */
package com.tallerel.appfreezer.donationpack.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user.
 */
public class MessageHelper {
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

/*
 * Offers one button that replaces the system wallpaper with a pure black bitmap the size of the
 * full display, reports success or failure in a toast, and closes the activity either way.
 */
package com.tallerel.appfreezer.donationpack.activities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.tallerel.appfreezer.donationpack.R;
import com.tallerel.appfreezer.donationpack.util.MessageHelper;

import java.io.IOException;

/**
 * The power saving wallpaper for AMOLED screens: Set makes the wallpaper pure black at the
 * screen's size.
 */
public class BatterySavingWallpaperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saving_wallpaper);
        findViewById(R.id.set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayMetrics metrics = new DisplayMetrics();
                // getRealMetrics includes the system bars, so the bitmap covers the whole screen
                // rather than just the app's area.
                getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                // ARGB_8888 takes 4 bytes a pixel, so a 1080x1920 screen needs 1080 × 1920 × 4 =
                // 8,294,400 bytes for this bitmap.
                Bitmap black = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
                black.eraseColor(Color.BLACK);
                try {
                    WallpaperManager.getInstance(BatterySavingWallpaperActivity.this).setBitmap(black);
                    MessageHelper.showMessage(BatterySavingWallpaperActivity.this, "Power Saving Wallpaper Set.");
                } catch (IOException e) {
                    MessageHelper.showMessage(BatterySavingWallpaperActivity.this, "Cannot set the wallpaper.");
                }
                // finish sits outside the try so the activity closes after both the success and
                // the failure message.
                finish();
            }
        });
    }
}

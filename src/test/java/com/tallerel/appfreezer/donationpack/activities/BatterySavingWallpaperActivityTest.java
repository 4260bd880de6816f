package com.tallerel.appfreezer.donationpack.activities;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.tallerel.appfreezer.donationpack.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatterySavingWallpaperActivityTest {
    @Test
    public void setMakesTheWallpaperBlack() {
        BatterySavingWallpaperActivity activity = Robolectric.buildActivity(BatterySavingWallpaperActivity.class).setup().get();
        activity.findViewById(R.id.set_wallpaper).performClick();
        // Reads the bitmap the activity gave the wallpaper manager for the home screen
        // (FLAG_SYSTEM).
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper must be as wide as the display.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        assertEquals(Color.BLACK, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        assertEquals("Power Saving Wallpaper Set.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Shows a live wallpaper that draws one picture per time slot of the day, chosen by the current
 * hour from the slot list saved through WallpaperPrefs. Each engine redraws when it becomes
 * visible and when its surface changes. On the system's minute tick it redraws only if the hour
 * differs from the last hour it drew, so the picture is decoded about once an hour while visible.
 * drawFrame locks the surface canvas, records the hour, calls draw and posts the canvas. draw
 * reads the number of pictures a day, loads the list saved under "list_size_" plus that number,
 * and scales the chosen picture to cover the screen, centred.
 */
package com.tallerel.appfreezer.donationpack.MoWallpaperMaker.WallpaperService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.adapter.WallpaperItem;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.util.WallpaperPrefs;

import java.util.Calendar;
import java.util.List;

/**
 * The hourly live wallpaper: it draws the picture of the slot for the current hour, scaled to fill
 * the screen, when it becomes visible and when the hour turns.
 */
public class LiveBackPaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each call makes a new engine with its own visibility flag and drawn hour, so engines
        // share no drawing state.
        return new HourlyEngine();
    }

    class HourlyEngine extends Engine {
        private boolean visible;
        /**
         * -1 is no hour of the day, so before the first frame any tick counts as an hour change.
         */
        private int drawnHour = -1;

        private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ticks arrive every minute. The hour check limits redraws to hour changes, and a
                // hidden engine skips drawing because becoming visible redraws anyway.
                if (visible && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) != drawnHour) {
                    drawFrame();
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // ACTION_TIME_TICK is delivered only to receivers registered in code, so it is
            // registered here and unregistered in onDestroy.
            registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(timeReceiver);
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                drawFrame();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            drawFrame();
        }

        private void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null while the surface is not ready; drawnHour then stays
            // unchanged, so the next tick tries again.
            if (canvas == null) {
                return;
            }
            try {
                // The hour is stored before drawing so the tick receiver compares against the
                // frame now on screen.
                drawnHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                draw(canvas, drawnHour);
            } finally {
                // This runs in finally so the canvas is posted and the surface unlocked even if
                // draw throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }

        /**
         * Draws the slot for the hour: with N pictures a day, slot = hour / (24 / N).
         */
        void draw(Canvas canvas, int hour) {
            canvas.drawColor(Color.BLACK);
            int count = WallpaperPrefs.getHourInterval(LiveBackPaperService.this);
            List<WallpaperItem> items = WallpaperPrefs.loadWallpapers(LiveBackPaperService.this, "list_size_" + count);
            // With 6 pictures a day each slot spans 24 / 6 = 4 hours, so hour 14 gives slot 14 / 4
            // = 3, the slot that starts at 12:00.
            int slot = hour / (24 / count);
            // A slot past the end of the list, or one with no picture, leaves only the black fill
            // on screen.
            if (slot >= items.size() || items.get(slot).url == null) {
                return;
            }
            Bitmap picture = BitmapFactory.decodeFile(items.get(slot).url);
            if (picture == null) {
                return;
            }
            // Taking the larger ratio makes the picture cover the whole canvas. For example, a
            // 1000x1000 picture on a 1080x1920 canvas gives ratios 1.08 and 1.92, so the scale is
            // 1.92; the picture becomes 1920x1920 and is shifted (1080 - 1920) / 2 = -420 px in x
            // and 0 in y.
            float scale = Math.max((float) canvas.getWidth() / picture.getWidth(), (float) canvas.getHeight() / picture.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((canvas.getWidth() - picture.getWidth() * scale) / 2, (canvas.getHeight() - picture.getHeight() * scale) / 2);
            canvas.drawBitmap(picture, matrix, null);
        }
    }
}

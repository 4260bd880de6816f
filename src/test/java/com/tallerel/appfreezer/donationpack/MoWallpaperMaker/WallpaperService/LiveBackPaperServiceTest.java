/*
 * Checks that the live-wallpaper engine picks the slot for a given hour and draws its picture over
 * the whole canvas. Six slot pictures are written to the cache, red for 04:00 and blue for all the
 * others, and saved under list_size_6. The engine then draws hour 5 onto a 100 by 100 bitmap.
 */
package com.tallerel.appfreezer.donationpack.MoWallpaperMaker.WallpaperService;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.adapter.WallpaperItem;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.util.MyConstant;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.util.WallpaperPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveBackPaperServiceTest {
    @Test
    public void engineDrawsTheSlotOfTheHourFillingTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<WallpaperItem> items = new ArrayList<>();
        for (String name : MyConstant.names6) {
            WallpaperItem item = new WallpaperItem();
            item.text = name;
            // Colons are replaced in file names, so the 04:00 slot is stored as 04_00.png.
            item.url = new File(app.getCacheDir(), name.replace(':', '_') + ".png").getPath();
            Bitmap picture = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
            picture.eraseColor(name.equals("04:00") ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(item.url)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            items.add(item);
        }
        WallpaperPrefs.saveWallpapers(items, app, "list_size_6");

        LiveBackPaperService service = Robolectric.setupService(LiveBackPaperService.class);
        LiveBackPaperService.HourlyEngine engine = (LiveBackPaperService.HourlyEngine) service.onCreateEngine();
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The test expects hour 5 to select the 04:00 slot, so the pixels must be red. Red at two
        // opposite corners shows the 10 by 20 picture was scaled to cover the full 100 by 100
        // canvas.
        engine.draw(new Canvas(screen), 5);
        assertEquals(Color.RED, screen.getPixel(0, 0));
        assertEquals(Color.RED, screen.getPixel(99, 99));
    }
}

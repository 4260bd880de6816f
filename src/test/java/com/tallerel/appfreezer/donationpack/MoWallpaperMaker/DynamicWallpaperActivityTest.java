/*
 * Drives the wallpaper-maker activity under Robolectric with native graphics, covering its
 * first-run tooltip, the slot grid, the pick-then-crop flow, the checks made by the use-it button
 * and the drawer option that changes the slot count. Each test writes the tutorial flag, builds
 * the activity and drains the main looper. Results from the picker and the cropper are fed back by
 * hand through the shadow activity. Slot pictures are read back from WallpaperPrefs under
 * list_size_6, and the tests also read the static MyConstant.choose_who_pic and
 * DynamicWallpaperActivity.wallpaperItems, which keep their values across activity instances.
 */
package com.tallerel.appfreezer.donationpack.MoWallpaperMaker;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.WallpaperService.LiveBackPaperService;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.adapter.WallpaperItem;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.util.MyConstant;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.util.WallpaperPrefs;
import com.tallerel.appfreezer.donationpack.R;
import com.tooltip.TooltipView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicWallpaperActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The flag is committed synchronously before the activity is built, so the value is in place
     * when it starts. The tests pass false to get the tooltip and true to keep it out of the way.
     * Draining the main looper afterwards runs any work the activity posted while starting.
     */
    private DynamicWallpaperActivity start(boolean tutorialSeen) {
        app.getSharedPreferences("Tutorial", Context.MODE_PRIVATE).edit().putBoolean("AlreadyShow", tutorialSeen).commit();
        DynamicWallpaperActivity activity = Robolectric.buildActivity(DynamicWallpaperActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sends a down and an up at the same point ten milliseconds apart, so the view sees a tap
     * rather than a drag. It then advances the main looper by one second so that delayed work
     * posted by the tap has run before the caller asserts.
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The tooltip is expected to be the newest child added to the decor view, so the tests look
     * for it at the last child index.
     */
    private static View lastWindowChild(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    /**
     * Every call writes a blank PNG of the given size to the same cache file, so size is the only
     * thing a test controls. 400 by 200 gives a source wider than a portrait screen's ratio.
     */
    private File picture(int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Answers the queued picker request with RESULT_OK and the given Uri, then returns the request
     * started next, which callers expect to be the crop request. The picker request must already
     * be queued, and callers arrange this by granting the storage permission first. Each
     * getNextStartedActivityForResult call consumes one queued entry.
     */
    private static ShadowActivity.IntentForResult crop(DynamicWallpaperActivity activity, Uri picked) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void tutorialShowsOverUseItUntilItsTargetIsTapped() {
        DynamicWallpaperActivity activity = start(false);
        View tooltip = lastWindowChild(activity);
        assertTrue(tooltip instanceof TooltipView);
        View fab = activity.findViewById(R.id.fab);
        int[] at = new int[2];
        fab.getLocationOnScreen(at);
        // The tap lands on the tooltip at the centre of the use-it button; the test expects a tap
        // over its target to dismiss it and store the flag.
        tap(tooltip, at[0] + fab.getWidth() / 2f, at[1] + fab.getHeight() / 2f);
        assertNull(tooltip.getParent());
        assertTrue(app.getSharedPreferences("Tutorial", Context.MODE_PRIVATE).getBoolean("AlreadyShow", false));
        // A second activity built afterwards sees the stored true flag and must show no tooltip.
        assertFalse(lastWindowChild(Robolectric.buildActivity(DynamicWallpaperActivity.class).setup().get()) instanceof TooltipView);
    }

    @Test
    public void tappedSlotGetsACroppedPictureOfTheScreensRatio() throws Exception {
        DynamicWallpaperActivity activity = start(true);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Six slots is the default layout, and the slot at position 1 is labelled 04:00.
        assertEquals(6, grid.getAdapter().getItemCount());
        View slot = grid.getLayoutManager().findViewByPosition(1);
        assertEquals("04:00", ((TextView) slot.findViewById(R.id.wallpaper_name)).getText().toString());
        // The tap goes to the RecyclerView in its own coordinates at the slot's centre, so the
        // grid's own click handling chooses the slot.
        tap(grid, slot.getLeft() + slot.getWidth() / 2f, slot.getTop() + slot.getHeight() / 2f);
        assertEquals("04:00", MyConstant.choose_who_pic);

        // Granting the read permission under request code 1 is what queues the picker request that
        // crop() answers.
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult cropRequest = crop(activity, Uri.fromFile(picture(400, 200)));
        assertEquals(UCrop.REQUEST_CROP, cropRequest.requestCode);
        // The crop request runs in a real UCropActivity, so it produces its own result code and
        // output intent.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, cropRequest.intent).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The cropper's result is handed back under the original crop request intent.
        shadowOf(activity).receiveResult(cropRequest.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Robolectric.buildActivity(DynamicWallpaperActivity.class).setup();
        // Index 1 of the saved list is the tapped 04:00 slot, and its url is the path of the
        // cropped file.
        String path = WallpaperPrefs.loadWallpapers(app, "list_size_6").get(1).url;
        Bitmap cropped = BitmapFactory.decodeFile(path);
        // The 400 by 200 source keeps its full height of 200 and is trimmed in width to the
        // screen's ratio. On a 1080 by 1920 screen that ratio is 0.5625, about 112 pixels wide,
        // and it is checked to within 0.01.
        assertEquals(200, cropped.getHeight());
        assertEquals(activity.screenWidth / (float) activity.screenHeight, cropped.getWidth() / 200f, 0.01);
        // Only the tapped slot gains a picture; slot 0 still has a null url.
        assertNull(DynamicWallpaperActivity.wallpaperItems.get(0).url);
    }

    @Test
    public void pickerOrCropWithoutAPictureShowsAMessage() throws Exception {
        DynamicWallpaperActivity activity = start(true);
        // An OK result under request code 100 whose intent carries no data must end in the error
        // toast.
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot retrieve selected image", ShadowToast.getTextOfLatestToast());

        activity.onRequestPermissionsResult(1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The Uri points to a file that was never written, so the cropper fails during setup and
        // reports UCrop.RESULT_ERROR.
        ShadowActivity.IntentForResult cropRequest = crop(activity, Uri.fromFile(new File(app.getCacheDir(), "missing.png")));
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, cropRequest.intent).setup().get();
        assertEquals(UCrop.RESULT_ERROR, shadowOf(cropper).getResultCode());
        // Clearing the toast record means the next assertion proves a new toast was shown, not the
        // one from the first step.
        ShadowToast.reset();
        activity.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, shadowOf(cropper).getResultIntent());
        assertEquals("Cannot retrieve selected image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void useItRefusesAnEmptySlot() {
        DynamicWallpaperActivity activity = start(true);
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no slot filled, the snackbar names the first empty slot, 00:00, and no activity is
        // started.
        assertEquals("00:00 Need Choose A Photo", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void useItWithEverySlotFilledAsksForTheLiveWallpaper() throws Exception {
        // Every default slot gets a path, but the files are never created. The test therefore
        // expects the use-it check to look only at whether each slot has a url.
        List<WallpaperItem> items = new ArrayList<>();
        for (String name : MyConstant.names6) {
            WallpaperItem item = new WallpaperItem();
            item.text = name;
            item.url = "/sdcard/" + name + ".png";
            items.add(item);
        }
        WallpaperPrefs.saveWallpapers(items, app, "list_size_6");
        DynamicWallpaperActivity activity = start(true);
        activity.findViewById(R.id.fab).performClick();
        // The button stores the slot count, 6, and launches the system live-wallpaper chooser
        // aimed at LiveBackPaperService.
        assertEquals(6, app.getSharedPreferences("WALLPAPER_NUM_SP", Context.MODE_PRIVATE).getInt("WALLPAPER_NUM", 0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, LiveBackPaperService.class), chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The permission is granted so that setWallpaperComponent can act as the user picking the
        // wallpaper in the chooser. The pause and resume that follow let the activity find its
        // service set as the wallpaper and show the success toast.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(activity, LiveBackPaperService.class));
        activity.onPause();
        activity.onResume();
        assertEquals("Dynamic Wallpaper Build Success.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyThreeHoursShowsEightSlots() {
        DynamicWallpaperActivity activity = start(true);
        NavigationView drawer = (NavigationView) activity.findViewById(R.id.nav_view);
        // Choosing the drawer's nav_3 item switches the grid to eight slots and the three-hour
        // label; 24 hours over 8 slots is 3 hours each.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_3));
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Automatically Change Every 3 Hours", ((TextView) activity.findViewById(R.id.TextView_AutoChangeHour)).getText().toString());
    }
}

/*
 * Lets the user assemble a set of photos, one per time slot of the day, and hand them to a live
 * wallpaper service. A per-day picture count (hourInterval) picks which saved list WallpaperPrefs
 * loads into the shared static wallpaperItems, which a two-column grid then shows; the drawer
 * changes that count and reloads the grid. Choosing a photo runs a gallery pick, then a UCrop crop
 * sized to the screen, and the cropped file path is stored on the selected slot. The action button
 * checks that every slot has a photo, records the count, and opens the system live wallpaper
 * chooser for one of two services; onResume reports success once if that service became active.
 */
package com.tallerel.appfreezer.donationpack.MoWallpaperMaker;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.WallpaperService.LiveBackPaperService;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.WallpaperService.LiveBackPaperService2;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.adapter.WallpaperGridAdapter;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.adapter.WallpaperItem;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.adapter.WallpaperItemClickListener;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.util.MyConstant;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.util.WallpaperPrefs;
import com.tallerel.appfreezer.donationpack.R;
import com.tallerel.appfreezer.donationpack.util.MessageHelper;
import com.tallerel.appfreezer.donationpack.util.RatingDialogListener;
import com.tooltip.TooltipView;
import com.tooltip.ViewTooltip;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Also serves as the drawer's item listener, so drawer clicks arrive in onNavigationItemSelected.
 * SharedPreferences files named Tutorial, SecondUse, 5Star and isTrueLikeThisApp control the
 * one-time tutorial and the rating prompt.
 */
public class DynamicWallpaperActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    //屏幕宽高
    int screenWidth;
    int screenHeight;

    //元素
    CoordinatorLayout coordinatorLayout;
    /**
     * Grid of slots; its adapter is rebuilt whenever the per-day count changes.
     */
    RecyclerView recyclerView;
    WallpaperGridAdapter adapter;
    /**
     * Shows the change period as 24 divided by the per-day count, for example 6 pictures a day
     * gives "Every 4 Hours" and 24 gives "Every 1 Hours".
     */
    TextView intervalText;
    /**
     * Read from the launching intent's "fromapp" extra, defaulting to false when the extra is
     * absent.
     */
    boolean fromApp;

    //每天需要自动换图的张数
    public static int hourInterval = 6; //每天换图张数,默认6张(每4小时换一次)
    /**
     * Static, so it is shared by every instance and read by the button handler, updateChosenUrl
     * and logWallpapers; it is replaced whole each time loadWallpapers runs. Its size matches
     * hourInterval when it comes from the defaults built there.
     */
    public static List<WallpaperItem> wallpaperItems; //用户收藏的图片
    //设置壁纸后返回时需显示的提示
    int pendingResult = 0;



    /**
     * Steps run in order: bind views, measure the screen, read the saved per-day count, then the
     * tutorial and rating prompts, the drawer, the grid and the button. The count has to be read
     * before loadWallpapers, because the storage key and the number of default slots both come
     * from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hourly_activity_main);

        //初始化变量
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.mCoordinatorLayout);
        intervalText = (TextView) findViewById(R.id.TextView_AutoChangeHour);

        fromApp = getIntent().getBooleanExtra("fromapp",false);

        //获取当前手机屏幕宽高
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // API 17 and later report the real display size, including system bar areas, through
        // getRealMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // On API 14 to 16 the raw size is only reachable through the getRawWidth and
            // getRawHeight methods by reflection; any failure drops back to getWidth and
            // getHeight.
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) mGetRawW.invoke(display);
                screenHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }

        } else {
            screenWidth = display.getWidth();
            screenHeight =display.getHeight();
        }

        //刷新间隔
        hourInterval = WallpaperPrefs.getHourInterval(getApplicationContext());

        //设置提示
        intervalText.setText("Automatically Change Every " + 24 / hourInterval + " Hours");

        //如果没使用过则显示
        SharedPreferences sp = getSharedPreferences("Tutorial", Context.MODE_PRIVATE);
        // The flag is written only when the user taps the tutorial target, so until then the
        // tutorial appears on every onCreate.
        if (!sp.getBoolean("AlreadyShow", false)) {
            showTutorial();
        }


        //第二次使用时询问是否5星好评
        //检测是否是第二次使用
        SharedPreferences sp_check_second_use = getSharedPreferences("SecondUse", Context.MODE_PRIVATE);
        // isSecondUse is set to true in onStop, so the prompt can appear from the second creation
        // of this screen onward.
        boolean isSecondUse = sp_check_second_use.getBoolean("isSecondUse", false);
        if (isSecondUse) {
            //如果是第二次使用,检查是否已经五星好评
            try {
                // The prompt is skipped if either Already5Star2 or TrueLike is true; both are read
                // with a default of false. Any exception in this block is caught and ignored, so
                // the prompt never stops onCreate.
                SharedPreferences sp_is_five_star2 = getSharedPreferences("5Star", Context.MODE_PRIVATE);
                boolean isFiveStar2 = sp_is_five_star2.getBoolean("Already5Star2", false);
                //如果已经5星好评
                if (isFiveStar2) {
                } else {
                    //如果未五星好评,检查用户是否已表示喜欢这个app
                    SharedPreferences sp_is_true_like_this_app = getSharedPreferences("isTrueLikeThisApp", Context.MODE_PRIVATE);
                    boolean isTrueLikeApp = sp_is_true_like_this_app.getBoolean("TrueLike", false);
                    //如果已表示喜欢则不询问
                    if (isTrueLikeApp) {
                    } else {
                        // The same listener takes both the Yes and No buttons, and the star image
                        // is set as the dialog's content view.
                        DialogInterface.OnClickListener dialogClickListener = new RatingDialogListener(this);
                        ImageView rateStarImage = new ImageView(this);
                        rateStarImage.setImageResource(R.drawable.star5es5green);
                        rateStarImage.setAdjustViewBounds(true);
                        new AlertDialog.Builder(this).setMessage("5 STAR rating help us improve app for you.").setPositiveButton(android.R.string.yes,
                                dialogClickListener).setNegativeButton(android.R.string.no, dialogClickListener).setView(rateStarImage).show();
                    }
                }
            } catch (Exception e) {
            }
        }





        //设置左侧边栏
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        // The toggle links the toolbar's home button to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        //设置recyclerView及适配器
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two columns laid out vertically; item taps are handled by WallpaperItemClickListener,
        // not by the adapter.
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        //点击事件
        recyclerView.addOnItemTouchListener(new WallpaperItemClickListener(this));

        //设置适配器
        adapter = new WallpaperGridAdapter(this, loadWallpapers("list_size_"+hourInterval));
        recyclerView.setAdapter(adapter);


        //设置"Use it"按钮
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // Checks the slots, saves the count, and opens the system live wallpaper chooser.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays true only if every slot has a non-empty url; the loop stops at the first
                // bad slot, so only one message is shown.
                boolean canVerifyUrl = true;

                //检测用户选择的文件是否为空
                for (WallpaperItem mitem : wallpaperItems) {
                    // A null url means that slot has never been given a photo, and the message
                    // names the slot by its text.
                    if (mitem.url == null) {
                        Snackbar.make(coordinatorLayout, mitem.text + " Need Choose A Photo", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        canVerifyUrl = false;
                        break;
                    } else if (mitem.url.equals("")) {
                        // This branch handles a url that is set but empty.
                        Snackbar.make(coordinatorLayout, "Choose '<WALLPAPER NAME>' from the list to start the Live Wallpaper.", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        canVerifyUrl = false;
                        break;
                    }
                }

                // WallpaperPrefs.currentHours is a static field, and the same count is also
                // written to SharedPreferences, which stays readable after this process ends.
                if (canVerifyUrl) {
                    //检测通过则标记当前需要到哪个小时动态壁纸继续工作
                    WallpaperPrefs.currentHours = hourInterval;

                    //同时将栈内最大元素数写入SP
                    // WALLPAPER_NUM equals the per-day picture count, for example 6 when changing
                    // every 4 hours.
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("WALLPAPER_NUM_SP", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("WALLPAPER_NUM", hourInterval);
                    editor.apply();

                    //开启动态壁纸

                    //如果当前运行的是service2,则启动service      service2->service
                    if(isServiceRunning(DynamicWallpaperActivity.this,LiveBackPaperService2.class)){
                         // When LiveBackPaperService2 is running, the chooser is opened for
                         // LiveBackPaperService, and the reverse for the next branch; this means
                         // the component offered is never the running one. The code checks service
                         // 2 first, so if both are running, service 1 is chosen.
                         final Intent restartService = new Intent(
                                WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        restartService
                                .putExtra(
                                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                        new ComponentName(DynamicWallpaperActivity.this,
                                                LiveBackPaperService.class));
                        startActivity(restartService);
                        // pendingResult is read in onResume. When the user comes back from the
                        // system chooser having set the wallpaper, a success message is shown
                        // once, and then the value is reset to 0.
                        pendingResult = 1;
                        // Returns straight away once pendingResult is set, so none of the later
                        // branches run.
                        return;
                    }else if(isServiceRunning(DynamicWallpaperActivity.this,LiveBackPaperService.class)){

                        //如果当前运行的是service,则启动service2 service->service2
                        final Intent restartService = new Intent(
                                WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        // The reverse switch: LiveBackPaperService is running, so
                        // LiveBackPaperService2 is offered and pendingResult 2 tells onResume
                        // which service name to expect.
                        restartService
                                .putExtra(
                                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                        new ComponentName(DynamicWallpaperActivity.this,
                                                LiveBackPaperService2.class));
                        startActivity(restartService);
                        pendingResult = 2;
                        return;
                    }else{ //既不是service也不是service2,则启动service

                        //默认启动service
                        Intent mIntent = new Intent(
                                WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        // With neither service running, LiveBackPaperService is offered, and
                        // pendingResult 1 ties the result check in onResume to that service.
                        mIntent.putExtra(
                                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(
                                        DynamicWallpaperActivity.this,
                                        LiveBackPaperService.class));
                        startActivity(mIntent);
                        pendingResult = 1;
                    }
                }
            }
        });
    }


    //刷新当前中间表格
    private void refreshGrid() {
        //获取收藏的壁纸结果集合
        recyclerView.removeAllViews();
        // The layout manager and adapter are replaced, not reused, because the number of slots
        // changes with the per-day count; refresher.refresh() is then called on the new adapter.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new WallpaperGridAdapter(this, loadWallpapers("list_size_" + hourInterval));
        recyclerView.setAdapter(adapter);
        adapter.refresher.refresh();
    }


    //更新动态壁纸图片
    private void updateChosenUrl(String path) {
        // Every slot whose text equals MyConstant.choose_who_pic receives the path, so if two
        // slots share a name, both are updated.
        for (WallpaperItem mitem : wallpaperItems) {
            Log.i("log5", "mitem.getText()=" + mitem.text + " MyConstant.choose_who_pic=" + MyConstant.choose_who_pic);
            if (mitem.text.equals(MyConstant.choose_who_pic)) {
                mitem.url = path;
                Log.i("log5", "changed-url=" + path);
            }
        }
        // After the change, the whole list is saved under the current count's key and the grid is
        // redrawn, so the new photo both persists and shows right away.
        logWallpapers();
        WallpaperPrefs.saveWallpapers(wallpaperItems, getApplicationContext(), "list_size_" + hourInterval);
        adapter.refresher.refresh();
    }

    /**
     * Runs after the permission request that leads to photo picking. An empty result, which means
     * the request was cancelled, and a denial are both ignored; a grant opens the gallery with
     * request code 100, and onActivityResult continues from there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            //nothing to do
        } else {
            // The picked image comes back in onActivityResult under code 100 and is sent on to
            // cropping there.
            final Intent setBackground = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(setBackground, 100);
        }
    }

    /**
     * Builds a highlight around the floating button with a title, two steps of text, an icon and a
     * dimmed background.
     */
    void showTutorial() {
        ViewTooltip cso = new ViewTooltip(findViewById(R.id.fab), "Make Unique Dynamic Wallpaper\nJust need 2 steps"
                , "Step 1: Add your favorite photos.\nStep 2: Click this button to set wallpaper.");
        cso.outerColor = getResources().getColor(R.color.c_black);
        cso.outerCircleVisible = true;
        cso.scale = 0.96f;
        cso.tintColor = getResources().getColor(R.color.white);
        cso.titleTextSize = 16;
        cso.titleColor = getResources().getColor(R.color.white);
        cso.textSize = 12;
        cso.textColor = getResources().getColor(R.color.c_black);
        cso.titleTypeface = Typeface.SANS_SERIF;
        cso.textTypeface = Typeface.SANS_SERIF;
        cso.dimBackground = true;
        cso.drawShadow = true;
        cso.tintTarget = true;
        cso.icon = getResources().getDrawable(R.drawable.ic_wallpaper_set);

        // Only a tap on the target itself records that the tutorial was seen; closing it any other
        // way leaves the flag false, so it will show again.
        TooltipView.show(this, cso, new TooltipView.Listener() {
            @Override
            public void onTargetClick(TooltipView showcaseView) {
                super.onTargetClick(showcaseView);
                // Written with apply(), so the save happens in the background and does not block
                // the tap.
                SharedPreferences sp = getSharedPreferences("Tutorial", Context.MODE_PRIVATE);
                SharedPreferences.Editor spe = sp.edit();
                spe.putBoolean("AlreadyShow", true);
                spe.apply();
            }
        });
    }


    /**
     * Writes each slot's text and url to the log, one line per slot.
     */
    private static void logWallpapers() {
        for (WallpaperItem i : wallpaperItems) {
            Log.i("log5", "qtext" + i.text + "url" + i.url);
        }
    }

    /**
     * Returns the stored list for the key, or, when that list is empty, a new list of hourInterval
     * slots named from MyConstant. In both cases the result is also assigned to the static
     * wallpaperItems, which callers share.
     */
    private List<WallpaperItem> loadWallpapers(String KeyName) {
        List<WallpaperItem> wallpapers = WallpaperPrefs.loadWallpapers(this, KeyName);
        // A fresh list is needed here because the default slots are added to wallpaperItems, not
        // to the empty loaded list.
        if (wallpapers.size() == 0) {
            wallpaperItems = new ArrayList<>();
        }

        // For example, with a count of 6 this makes six slots with names taken in order from
        // names6[0] to names6[5]; none of them has a url yet, so the button check will stop at the
        // first one.
        if (wallpapers.size() == 0) {
            for (int i = 0; i < hourInterval; i++) {
                WallpaperItem item = new WallpaperItem();

                // Supported counts are 24, 12, 8, 6, 4, 3 and 2; for any other count, the slots
                // are added without a text.
                if (hourInterval == 24) {
                    item.text = MyConstant.names24[i];
                } else if (hourInterval == 12) {
                    item.text = MyConstant.names12[i];
                } else if (hourInterval == 8) {
                    item.text = MyConstant.names8[i];
                } else if (hourInterval == 6) {
                    item.text = MyConstant.names6[i];
                } else if (hourInterval == 4) {
                    item.text = MyConstant.names4[i];
                } else if (hourInterval == 3) {
                    item.text = MyConstant.names3[i];
                } else if (hourInterval == 2) {
                    item.text = MyConstant.names2[i];
                }
                wallpaperItems.add(item);
            }
        } else {
            // A non-empty stored list is used as-is, whatever its length.
            wallpaperItems = wallpapers;
        }
        // The caller uses the return value as the adapter's data, so the adapter and
        // wallpaperItems point to the same list.
        return wallpaperItems;
    }

    //检测指定的动态壁纸服务是否在运行
    private static boolean isServiceRunning(DynamicWallpaperActivity context, Class<?> serviceClass) {
        // Reads the running services with no limit on the count and matches on the fully qualified
        // class name of each one.
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            Log.i("log88", "serviceClass.getName()=" + serviceClass.getName());
            // Finding one match is enough, so it returns true at the first one; an empty list of
            // services gives false.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Takes results of two requests in order: code 100 from the gallery picker starts a crop, and
     * UCrop.REQUEST_CROP from the cropper saves the cropped file's path on the chosen slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("log7", "onActivityResult" + requestCode + resultCode);
        if (resultCode == RESULT_OK) {
            // The cropped file's path from the output Uri becomes the slot's url, and
            // updateChosenUrl saves it and refreshes the grid.
            if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    //更新所选条目的图片并刷新列表
                    String path = resultUri.getPath();
                    updateChosenUrl(path);

                } else {
                    Toast.makeText(this, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 100) {
                // The crop target directory is created when missing. The output file name combines
                // a fixed prefix with a yyyyMMdd_HHmmss timestamp, giving each crop its own file.
                final Uri imageUri = data.getData();
                if (imageUri != null) {
                    UCrop.Options options = new UCrop.Options();
                    options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                    options.setToolbarColor(ContextCompat.getColor(this, R.color.c_black));
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
                    // Uses external storage when it is mounted, or else the app's cache directory.
                    String file = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() + "" : getCacheDir() + "";

                    File f = new File(file + "/HourlyWallpaper/CropImage/");
                    if (!f.exists()) {
                        f.mkdirs();
                    }

                    String fileName = "HourlyWallpaper_";
                    // The aspect ratio and maximum size both equal the screen size, so a 1080 by
                    // 1920 screen gives a crop no larger than 1080 by 1920 at that same shape,
                    // saved as PNG.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                    String time = simpleDateFormat.format(new Date());
                    UCrop.of(imageUri, Uri.fromFile(new File(f, fileName + time + ".png")))
                            .withAspectRatio(screenWidth, screenHeight)
                            .withMaxResultSize(screenWidth, screenHeight)
                            .withOptions(options)
                            .start(this);
                } else {
                    Toast.makeText(this, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
                }

            }
        }
        // Checked outside the RESULT_OK block, so a crop error shows the same message as a failed
        // pick.
        if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, "Cannot retrieve selected image", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Inflates the action bar menu from hourly_main and returns true so that the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hourly_main, menu);
        return true;
    }

    /**
     * action_close finishes this activity; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_close) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Menu ids are named for hours, but hourInterval holds pictures per day, for example nav_12
     * sets 2, and 24 divided by 2 gives 12 hours. The new count is kept only in the static field
     * here, while onCreate reads the count again from WallpaperPrefs.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // Each period item updates the count and the label together; the grid is rebuilt further
        // down, once the branch is chosen.
        if (id == R.id.nav_12) {
            hourInterval = 2;
            intervalText.setText("Automatically Change Every 12 Hours");
        } else if (id == R.id.nav_8) {
            hourInterval = 3;
            intervalText.setText("Automatically Change Every 8 Hours");
        } else if (id == R.id.nav_6) {
            hourInterval = 4;
            intervalText.setText("Automatically Change Every 6 Hours");
        } else if (id == R.id.nav_4) {
            hourInterval = 6;
            intervalText.setText("Automatically Change Every 4 Hours");
        } else if (id == R.id.nav_3) {
            hourInterval = 8;
            intervalText.setText("Automatically Change Every 3 Hours");
        } else if (id == R.id.nav_2) {
            hourInterval = 12;
            intervalText.setText("Automatically Change Every 2 Hours");
        } else if (id == R.id.nav_1) {
            hourInterval = 24;
            intervalText.setText("Automatically Change Every 1 Hours");
        } else if (id == R.id.nav_share) {
            // Sends a plain-text share with the app name as the subject, and always goes through a
            // chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");


            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String sharebodytext = "https://play.google.com/store/apps/details?id=com.example.launcherwithcamera";
            sendIntent.putExtra(Intent.EXTRA_TEXT, sharebodytext);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } else if (id == R.id.nav_star) {
            try {
                // Tries the store app first with a market: Uri, and opens the same page in a
                // browser if no activity handles that Uri.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.launcherwithcamera")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.launcherwithcamera")));
            }
        } else if (id == R.id.nav_Sponsor) {
        } else if (id == R.id.nav_get_solo) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.dynamic")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.dynamic")));
            }
        }



        // Only the seven period items change the count, so only they reload the list under the new
        // key and rebuild the grid.
        if (id == R.id.nav_12||
                id == R.id.nav_8||
                id == R.id.nav_6||
                id == R.id.nav_4||
                id == R.id.nav_3||
                id == R.id.nav_2||
                id == R.id.nav_1){
            refreshGrid();
        }


        // The drawer is closed for every item, and returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Marks that the screen has been used once, which allows the rating prompt in onCreate the
     * next time it runs.
     */
    @Override
    public void onStop() {
        super.onStop();

        //启用第二运行模式,用于控制对话框
        SharedPreferences sp_check_second_use = getSharedPreferences("SecondUse", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_second_use_editor = sp_check_second_use.edit();
        // Set to true on every stop and never set back to false in this class.
        editor_second_use_editor.putBoolean("isSecondUse", true);
        editor_second_use_editor.apply();
    }


    /**
     * Runs when the user returns from the system chooser, among other times.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Value 1 asked the chooser for LiveBackPaperService and 2 for LiveBackPaperService2. The
        // message shows only if that service is now the live wallpaper, so a cancelled chooser
        // shows nothing. Either value is cleared, so it is checked once per chooser launch.
        WallpaperInfo liveWallpaper = pendingResult == 0 ? null : WallpaperManager.getInstance(this).getWallpaperInfo();
        String liveService = liveWallpaper == null ? "" : liveWallpaper.getServiceName();
        if (pendingResult == 1) {
            if (liveService.equals(LiveBackPaperService.class.getName())) {
                MessageHelper.showMessage(DynamicWallpaperActivity.this,"Dynamic Wallpaper Build Success.");
            }
            pendingResult = 0;
        }
        if (pendingResult == 2) {
            if (liveService.equals(LiveBackPaperService2.class.getName())) {
                MessageHelper.showMessage(DynamicWallpaperActivity.this,"Dynamic Wallpaper Build Success.");
            }
            pendingResult = 0;
        }
    }

    /**
     * Does no more than the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}

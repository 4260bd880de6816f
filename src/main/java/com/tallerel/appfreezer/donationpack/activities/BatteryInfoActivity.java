/*
 * Shows live battery details for the device and acts as a hub that opens other screens of the app.
 * onCreate reads the battery's rated capacity through reflection, looks up the views and registers
 * a receiver for ACTION_BATTERY_CHANGED, whose broadcasts fill the text views and start the
 * capacity ring once. A floating action menu and swipe gestures on two layouts launch other
 * activities, usually after a short delay. Lifecycle methods share SharedPreferences flags and the
 * isPaused field: onStop marks later launches for the rating dialog, onResume may show a one-time
 * gesture tooltip, and onStart schedules a Zero status notice that onPause cancels.
 */
package com.tallerel.appfreezer.donationpack.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.DynamicWallpaperActivity;
import com.tallerel.appfreezer.donationpack.R;
import com.tallerel.appfreezer.donationpack.ZeroCore.ZeroActivity;
import com.tallerel.appfreezer.donationpack.ZeroCore.ZeroService;
import com.tallerel.appfreezer.donationpack.util.ActivityHelper;
import com.tallerel.appfreezer.donationpack.util.MessageHelper;
import com.tallerel.appfreezer.donationpack.util.RatingDialogListener;
import com.tallerel.appfreezer.donationpack.util.RoundProgressTextView;
import com.tallerel.appfreezer.donationpack.util.SwipeGestureListener;
import com.tallerel.appfreezer.donationpack.util.ZeroController;
import com.tooltip.TooltipView;
import com.tooltip.ViewTooltip;

public class BatteryInfoActivity extends Activity {
    /**
     * Delay in milliseconds between closing the floating menu and acting on the chosen item, so
     * the close animation can run before the next screen or toast appears.
     */
    private static int delayMillis = 500;
    /**
     * Static and package-visible, so other classes in the package can read it; toggleSearchBarBlur
     * sets it to true after each flip of the blur preference.
     */
    static boolean blurChanged;
    private TextView healthView;
    private FloatingActionButton wallpaperButton;
    private FloatingActionButton searchButton;
    private TextView voltageView;
    private FloatingActionMenu menu;
    private TextView statusView;
    private FloatingActionButton thirdButton;
    /**
     * Guards updateCapacity so the capacity ring is set and animated only on the first battery
     * broadcast; later broadcasts leave it unchanged.
     */
    boolean progressStarted;
    CoordinatorLayout rootLayout;
    /**
     * Whole-number copy of batteryCapacity, used as the ring's maximum and as the right-hand
     * figure of its text; stays 0 if the reflective read in onCreate fails.
     */
    private int designCapacity;
    private FloatingActionButton dynamicWallpaperButton;
    private ProgressDialog progressDialog;
    private ImageView batteryImage;
    private TextView temperatureView;
    /**
     * Rated capacity in mAh read from the platform power profile; stays 0.0 when that read throws.
     */
    private double batteryCapacity;
    private FloatingActionButton stubButton;
    private FloatingActionButton clearProcessesButton;
    private FloatingActionButton blurToggleButton;
    private TextView zeroStatusView;
    private TextView capacityView;
    private FloatingActionButton noopButton;
    RoundProgressTextView capacityProgress;
    private TextView levelView;
    private TextView technologyView;
    private TextView plugView;
    private Boolean enabled = false;
    /**
     * Estimated charge in mAh that the capacity ring animates toward, set once by updateCapacity.
     */
    int currentCapacity = 0;
    private boolean linerEnabled = true;

    /**
     * Shared by all eight menu buttons and dispatches on the clicked button's id; most branches
     * close the menu with animation first and post the real work delayMillis later on a new
     * main-thread Handler.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fab1:
                    menu.close(true);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(BatteryInfoActivity.this, SearchActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }, delayMillis);
                    break;
                case R.id.fab4:
                    try {
                        // getLaunchIntentForPackage gives null when that package is not installed,
                        // and passing null to startActivity throws, so control falls into the
                        // catch and opens the store listing instead.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.real.clearprocesses");
                        startActivity(intent);
                    } catch (Exception e) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.real.clearprocesses")));
                        } catch (ActivityNotFoundException anf) {
                            // Used only when no app on the device handles the market scheme, so
                            // the same listing opens in a browser.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.real.clearprocesses")));
                        }
                    }
                    menu.close(true);
                    break;
                case R.id.fab3:
                case R.id.fab5:
                    menu.close(true);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }, delayMillis);
                    break;
                case R.id.fab2:
                    break;
                case R.id.fab6:
                    menu.close(true);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(BatteryInfoActivity.this, BatterySavingWallpaperActivity.class);
                            intent.putExtra("fromapp", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }, delayMillis);
                    break;
                case R.id.fab8:
                    menu.close(true);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(BatteryInfoActivity.this, DynamicWallpaperActivity.class);
                            intent.putExtra("fromapp", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }, delayMillis);
                    break;
                case R.id.fab7:
                    menu.close(true);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            toggleSearchBarBlur();
                        }
                    }, delayMillis);
                    break;
            }
        }
    };
    /**
     * Set in onPause and cleared in onStart; the delayed task posted in onStart checks it so
     * nothing is shown if the activity was paused during the wait.
     */
    boolean isPaused = false;
    /**
     * Registered in onCreate for the sticky ACTION_BATTERY_CHANGED broadcast, so it gets the
     * current state right away and again on each change. Each missing int extra reads as 0, which
     * the three text helpers map to their fallback strings.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //0到100,
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            //毫伏,3700毫伏
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            //十分之一摄氏度 329意思是32.9度
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            levelView.setText(getString(R.string.BatteryLevel) + ": " + String.valueOf(level) + "%");
            voltageView.setText(getString(R.string.BatteryVoltage) + ": " + String.valueOf(voltage) + "mV");
            temperatureView.setText(getString(R.string.BatteryTemperature) + ": " + String.valueOf(temperature / 10.0) + "°C");
            //String,"Li-ion"
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            technologyView.setText(getString(R.string.BatteryTechnology) + ": " + technology);
            //BATTERY_HEALTH_GOOD(2)
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            healthView.setText(getString(R.string.BatteryHealth) + ": " + batteryHealthText(BatteryInfoActivity.this, health));
            capacityView.setText(getString(R.string.BatteryCapacity) + ": " + batteryCapacity + "mAh");
            // Estimates the remaining charge from rated capacity and percent level in double
            // arithmetic, then truncates: with 3000.0 mAh and level 57, 3000.0 * 57 / 100 =
            // 1710.0, passed on as 1710.
            updateCapacity(BatteryInfoActivity.this, designCapacity, (int) (batteryCapacity * level / 100));
            //BATTERY_PLUGGED_USB(2)
            int plug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            // Any plug value other than AC or USB, including 0 for unplugged, shows the
            // batteryPlugNone text.
            plugView.setText(getString(R.string.BatteryPlug) + ": " + batteryPlugText(BatteryInfoActivity.this, plug));
            statusView.setText(getString(R.string.BatteryStatus) + ": " + batteryStatusText(BatteryInfoActivity.this, status));
        }
    };

    /**
     * Maps an EXTRA_STATUS value to a localized string; codes not listed here, including 0 from a
     * missing extra, give the Unknown string.
     */
    static private String batteryStatusText(BatteryInfoActivity activity, int type) {
        int resId;

        switch (type) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                resId = R.string.batteryStatusCharging;
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                resId = R.string.batteryStatusDischarging;
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                resId = R.string.batteryStatusNotCharging;
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                resId = R.string.batteryStatusFull;
                break;
            default:
                resId = R.string.Unknown;
                break;
        }
        return activity.getString(resId);
    }

    /**
     * Maps an EXTRA_PLUGGED value to a localized string, with batteryPlugNone for every unlisted
     * value.
     */
    static private String batteryPlugText(BatteryInfoActivity activity, int type) {
        int resId;
        switch (type) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                resId = R.string.batteryPlugAC;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                resId = R.string.batteryPlugUSB;
                break;
            default:
                resId = R.string.batteryPlugNone;
                break;
        }
        return activity.getString(resId);
    }

    /**
     * Maps an EXTRA_HEALTH value to a localized string; values without a case, such as 0 or the
     * platform's other health codes, give the Unknown string.
     */
    static private String batteryHealthText(BatteryInfoActivity activity, int type) {
        int resId;
        switch (type) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                resId = R.string.batteryHealthGood;
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                resId = R.string.batteryHealthOverheat;
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                resId = R.string.batteryHealthDead;
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                resId = R.string.batteryHealthOverVoltage;
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                resId = R.string.batteryHealthUnspecifiedFailure;
                break;
            default:
                resId = R.string.Unknown;
                break;
        }
        return activity.getString(resId);
    }

    /**
     * The level parameter carries the estimated charge in mAh, not a percentage. With level 1710
     * and capacity 3000 the ring reads "1710mAh / 3000mAh" and animates to 1710 over 5000 ms
     * against the maximum set in onCreate. If the capacity read failed, both figures are 0.
     */
    static private void updateCapacity(BatteryInfoActivity activity, int capacity, int level) {
        if (!activity.progressStarted) {
            activity.currentCapacity = level;
            activity.capacityProgress.setText(level + "mAh / " + capacity + "mAh");
            activity.capacityProgress.animateProgress(activity.currentCapacity, 5000);
            activity.progressStarted = true;
        }
    }

    /**
     * Any exception from ZeroController is swallowed, so a failure here leaves the screen running
     * without any notice.
     */
    private void startZeroServices() {
        try {
            ZeroController.start(this);
            ZeroController.enableSensor(this);
        } catch (Exception e) {

        }
    }

    // Flips the search bar blur setting and reopens the search screen
    private void toggleSearchBarBlur() {
        // The preference defaults to true, so the first toggle on a fresh install turns blur off.
        // The new value is written with apply, which is asynchronous, before SearchActivity is
        // started below.
        String message;
        if (getSharedPreferences("Switch", Context.MODE_PRIVATE).getBoolean("isSearchBarBlur", true)) {
            SharedPreferences.Editor editor = getSharedPreferences("Switch", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isSearchBarBlur", false);
            editor.apply();
            message = "SearchBarBlur OFF";
        } else {
            SharedPreferences.Editor editor = getSharedPreferences("Switch", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isSearchBarBlur", true);
            editor.apply();
            message = "SearchBarBlur ON";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        blurChanged = true;
        startActivity(new Intent(this, SearchActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Matches on the fully qualified class name of each running service reported by
     * ActivityManager, returning at the first match.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes a View so it can act as a click handler; it opens SearchActivity and finishes this
     * activity, so Back from the search screen does not return here.
     */
    public void StartIt(View view) {
        Intent intent = new Intent(BatteryInfoActivity.this, SearchActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_info);
        rootLayout = (CoordinatorLayout) findViewById(R.id.bg1);
        ActivityHelper.setUp(BatteryInfoActivity.this);
        // isSecondUse is written only in onStop, so the rating prompt can appear only on creations
        // after the activity has been stopped at least once.
        SharedPreferences secondUsePrefs = getSharedPreferences("SecondUse", Context.MODE_PRIVATE);
        Boolean isSecondUse = secondUsePrefs.getBoolean("isSecondUse", false);
        if (isSecondUse) {
            try {
                SharedPreferences starPrefs = getSharedPreferences("5Star", Context.MODE_PRIVATE);
                Boolean alreadyRated = starPrefs.getBoolean("Already5Star2", false);
                SharedPreferences prefs = getSharedPreferences("isTrueLikeThisApp", Context.MODE_PRIVATE);
                Boolean trueLike = prefs.getBoolean("TrueLike", false);
                // The prompt appears only while neither the Already5Star2 flag nor the TrueLike
                // flag is set; RatingDialogListener handles both buttons. Any exception in this
                // block is ignored, so the screen still loads.
                if (!alreadyRated) {
                    if (!trueLike) {
                        DialogInterface.OnClickListener onDialogClickListener = new RatingDialogListener(this);
                        ImageView image = new ImageView(this);
                        image.setImageResource(R.drawable.star5es5green);
                        image.setAdjustViewBounds(true);
                        // setCancelable(false) means back or an outside tap can't dismiss the
                        // dialog; the user has to pick yes or no.
                        new AlertDialog.Builder(this).setMessage("5 Star rating help us improve app for you.").setPositiveButton(android.R.string.yes, onDialogClickListener).setNegativeButton(android.R.string.no, onDialogClickListener).setView(image).setCancelable(false).show();
                    }
                }
            } catch (Exception err) {
            }
        }
        try {
            // PowerProfile is an internal platform class reached by reflection; its
            // "battery.capacity" entry gives the rated capacity in mAh as a Double. If any step
            // throws, the stack trace is printed and both capacity fields keep their default zero.
            @SuppressLint("PrivateApi") Object powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(this);
            batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class).invoke(powerProfile, "battery.capacity");
            designCapacity = (int) batteryCapacity;
            //电池总能量
        } catch (Exception e) {
            e.printStackTrace();
        }

        levelView = (TextView) findViewById(R.id.battery_level);
        voltageView = (TextView) findViewById(R.id.voltage_level);
        temperatureView = (TextView) findViewById(R.id.temperature_level);
        technologyView = (TextView) findViewById(R.id.technology);
        healthView = (TextView) findViewById(R.id.health);
        capacityView = (TextView) findViewById(R.id.batteryCapacity);
        plugView = (TextView) findViewById(R.id.plug);
        statusView = (TextView) findViewById(R.id.status);
        zeroStatusView = (TextView) findViewById(R.id.isBatterySaveOn);
        batteryImage = (ImageView) findViewById(R.id.battery);


        batteryImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
//电量
        registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // The menu button only toggles the menu open or shut; the items themselves are wired to
        // menuClickListener below.
        menu = (FloatingActionMenu) findViewById(R.id.menu_labels_right_bi);
        menu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.toggle(true);
            }
        });

        searchButton = (FloatingActionButton) findViewById(R.id.fab1);
        noopButton = (FloatingActionButton) findViewById(R.id.fab2);
        thirdButton = (FloatingActionButton) findViewById(R.id.fab3);
        clearProcessesButton = (FloatingActionButton) findViewById(R.id.fab4);
        stubButton = (FloatingActionButton) findViewById(R.id.fab5);
        wallpaperButton = (FloatingActionButton) findViewById(R.id.fab6);
        blurToggleButton = (FloatingActionButton) findViewById(R.id.fab7);
        dynamicWallpaperButton = (FloatingActionButton) findViewById(R.id.fab8);

        searchButton.setOnClickListener(menuClickListener);
        noopButton.setOnClickListener(menuClickListener);
        thirdButton.setOnClickListener(menuClickListener);
        clearProcessesButton.setOnClickListener(menuClickListener);
        stubButton.setOnClickListener(menuClickListener);
        wallpaperButton.setOnClickListener(menuClickListener);
        blurToggleButton.setOnClickListener(menuClickListener);
        dynamicWallpaperButton.setOnClickListener(menuClickListener);

        capacityProgress = (RoundProgressTextView) findViewById(R.id.roundProgressTextView);
        // Must come after the capacity read above, because designCapacity is still 0 until then.
        // The battery receiver, although registered earlier, is delivered on the main thread and
        // runs only after onCreate returns, by which point capacityProgress is assigned.
        capacityProgress.setMaxProgress(designCapacity);

        LinearLayout clearLayout = (LinearLayout) findViewById(R.id.rl1);
        // Swipe down opens ZeroActivity with the gesture animations; swipe up only sets a
        // transition override.
        SwipeGestureListener swipeGestureListener = new SwipeGestureListener(clearLayout) {
            @Override
            public void onSwipeDown() {
                Intent intent = new Intent(BatteryInfoActivity.this, ZeroActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.gesture_bottom_out, R.anim.gesture_top_in);
            }

            @Override
            public void onSwipeUp() {
                overridePendingTransition(R.anim.gesture_bottom_in, R.anim.gesture_top_out);
            }
        };
        final GestureDetector detector = new GestureDetector(this, swipeGestureListener);
        // Returning true consumes every touch event, including ACTION_DOWN, so the layout keeps
        // getting the rest of the gesture and the detector can see a complete swipe.
        clearLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return true;
            }
        });

        // Same id as rootLayout; giving the background the same swipe handling lets swipes outside
        // the rl1 area work too.
        CoordinatorLayout clearCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.bg1);
        SwipeGestureListener swipeGestureListener2 = new SwipeGestureListener(clearCoordinatorLayout) {
            @Override
            public void onSwipeDown() {
                Intent intent = new Intent(BatteryInfoActivity.this, ZeroActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.gesture_bottom_out, R.anim.gesture_top_in);
            }

            @Override
            public void onSwipeUp() {
                overridePendingTransition(R.anim.gesture_bottom_in, R.anim.gesture_top_out);
            }
        };
        final GestureDetector detector2 = new GestureDetector(this, swipeGestureListener2);
        clearCoordinatorLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                detector2.onTouchEvent(event);
                return true;
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Dismissing the dialog here and nulling the field keeps the check safe on the next pause.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 5 is the one handled here; an empty result array, as when the request
            // is interrupted, counts as a denial and shows the toast.
            case 5: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(BatteryInfoActivity.this, "camera permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the label shows the service state after returning from
        // other screens such as ZeroActivity.
        if (isServiceRunning(ZeroService.class)) {
            zeroStatusView.setText("Zero: On");
        } else {
            zeroStatusView.setText("Zero: Off");
        }

        // The swipe tooltip is considered only when the DefaultHome preference is set, and only
        // while TutorialBox.AlreadyShow is still false.
        if (getSharedPreferences("DefaultHome", Context.MODE_PRIVATE).getBoolean("isDefaultHome", false)) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.rl1);

            SharedPreferences prefs = getSharedPreferences(
                    "TutorialBox", Context.MODE_PRIVATE);
            Boolean alreadyshow = prefs.getBoolean("AlreadyShow", false);

            if (!alreadyshow) {

                ViewTooltip tooltip = new ViewTooltip(linearLayout, "Swipe up or down to explore more", null);
                tooltip.outerColor = getResources().getColor(R.color.indigo_500);
                tooltip.outerCircleVisible = true;
                tooltip.scale = 0.99f;
                tooltip.tintColor = getResources().getColor(R.color.white);
                tooltip.titleTextSize = 16;
                tooltip.titleColor = getResources().getColor(R.color.white);
                tooltip.textSize = 22;
                tooltip.textColor = getResources().getColor(R.color.white);
                tooltip.titleTypeface = Typeface.SANS_SERIF;
                tooltip.textTypeface = Typeface.SANS_SERIF;
                tooltip.dimBackground = true;
                tooltip.drawShadow = true;
                tooltip.tintTarget = true;
                tooltip.icon = getResources().getDrawable(R.drawable.baseline_gesture_black_36);
                TooltipView.show(this, tooltip, new TooltipView.Listener() {
                    @Override
                    public void onTargetClick(TooltipView e) {
                        super.onTargetClick(e);
                        // AlreadyShow is written only when the user taps the highlighted target,
                        // so closing the tooltip another way lets it show again on the next
                        // resume.
                        SharedPreferences.Editor AlreadyShowEditor = getSharedPreferences("TutorialBox", Context.MODE_PRIVATE).edit();
                        AlreadyShowEditor.putBoolean("AlreadyShow", true);
                        AlreadyShowEditor.apply();
                    }
                });


            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        isPaused = false;
        // Runs 5000 ms after each start on a new main-thread Handler; because isPaused is checked
        // when it fires, pausing within that window skips the notice, and each onStart posts its
        // own task.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPaused) {
                    if (isServiceRunning(ZeroService.class)) {
                        // Only when the service is already running are the Zero components started
                        // again and the snackbar and message shown; if it is not running, nothing
                        // happens.
                        startZeroServices();

                        Snackbar snackbar = Snackbar.make(rootLayout, "Zero Running.", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        // Looks up the Snackbar's own text view by the support library's
                        // snackbar_text id to recolor its message gold.
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.Gold));
                        snackbar.show();

                        MessageHelper.showMessage(BatteryInfoActivity.this, "Zero Successful Run.");
                    }
                }
            }
        }, 5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the activity has been stopped at least once; onCreate reads this to decide
        // whether the rating prompt may appear.
        SharedPreferences.Editor secondUseEditor = getSharedPreferences("SecondUse", Context.MODE_PRIVATE).edit();
        secondUseEditor.putBoolean("isSecondUse", true);
        secondUseEditor.apply();
    }

    @Override
    protected void onDestroy() {
        // The battery receiver was registered in onCreate and must be unregistered here.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

}

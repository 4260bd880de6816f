/*
 * Keeps a foreground service running with an ongoing notification and reacts to two system
 * broadcasts while it lives. Battery-change broadcasts rewrite the notification text with
 * free-memory or charge percentage and battery temperature. Screen-off broadcasts save the current
 * Wi-Fi or Bluetooth state to shared preferences and then turn that radio off, and screen-on
 * broadcasts turn Wi-Fi back on only if it was saved as on. Both receivers are registered in
 * onCreate and unregistered in onDestroy, and onDestroy then posts a separate notice under the
 * same notification id.
 */
package com.tallerel.appfreezer.donationpack.ZeroCore;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tallerel.appfreezer.donationpack.R;

public class ZeroService extends Service {

    /**
     * The ongoing notification uses this channel. The closing notice in onDestroy takes the same
     * id on a channel of its own, because this one has importance none and would hide it.
     */
    final String channelId = "channel_id_7";
    final String appTitle = "Zero";
    /**
     * Set only on Android O and later in onCreate, then reassigned by the battery receiver before
     * each update.
     */
    NotificationManager notificationManager;
    Notification notification;
    /**
     * Kept so the battery receiver can change only the content text and rebuild the notification;
     * null below Android O, where buildNotification is used instead.
     */
    NotificationCompat.Builder builder;
    final int notificationId = 7;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Receivers registered without a handler run on the main thread, so onReceive cannot run
        // before onCreate returns and the builder and notification below are set.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));//注册电量显示广播（利用了粘性广播）
        IntentFilter screenfilter = new IntentFilter();
        screenfilter.addAction(Intent.ACTION_SCREEN_ON);
        screenfilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenfilter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent NotificationIntent = new Intent(this, ZeroActivity.class); // 点击该通知后要跳转的Activity
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, NotificationIntent, 0);

            // Importance none keeps the ongoing notification silent, and the calls below turn off
            // vibration and sound on the channel itself.
            final NotificationChannel notificationChannel = new NotificationChannel(channelId, appTitle, NotificationManager.IMPORTANCE_NONE);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            assert notificationManager != null;
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this, channelId);
            builder.setOngoing(true);
            NotificationCompat.Builder serviceBuilder = builder.setSmallIcon(R.drawable.ic_ac_unit_black_24dp)
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(appTitle)
                    .setContentText("Is Serving.");
            serviceBuilder.setShowWhen(false);
            serviceBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            serviceBuilder.setCategory(Notification.CATEGORY_SERVICE);
            serviceBuilder.setContentIntent(pendingIntent);

            this.notification = serviceBuilder.build();

        } else {
            this.notification = buildNotification("Is Serving.");
        }
        // The battery receiver later posts under this same id, which replaces the foreground
        // notification's text instead of adding a second entry.
        startForeground(notificationId, notification);
    }

    /**
     * Builds the notification with the platform builder for versions below Android O; both
     * receivers share the tap target so tapping opens ZeroActivity.
     */
    private Notification buildNotification(String txt) {
        Intent NotificationIntent = new Intent(this, ZeroActivity.class); // 点击该通知后要跳转的Activity
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, NotificationIntent, 0);
        // Below Lollipop the second branch is taken, which leaves out the visibility and show-when
        // settings; the single zero vibrate pattern and null sound keep updates quiet.
        Notification.Builder notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new Notification.Builder(this)
                .setContentTitle(appTitle)
                .setContentText(txt)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setShowWhen(false).setVibrate(new long[]{0}).setSound(null)
                .setSmallIcon(R.drawable.ic_ac_unit_black_24dp)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent) : new Notification.Builder(this)
                .setContentTitle(appTitle)
                .setContentText(txt).setVibrate(new long[]{0}).setSound(null)
                .setSmallIcon(R.drawable.ic_ac_unit_black_24dp)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent);
        return notification.getNotification();

    }

    @Override
    public void onDestroy() {
        // Receivers must be unregistered before the service goes away, or their callbacks would
        // keep running against a destroyed service.
        unregisterReceiver(screenReceiver);
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the ongoing notification so the closing notice posted below replaces it rather
        // than updating it.
        nm.cancel(notificationId);
        Context context = getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A separate channel with high importance is needed because the ongoing channel is
            // created with importance none.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId + "_closed", appTitle + " Be Closed", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId + "_closed");
        builder.setSmallIcon(R.drawable.ic_ac_unit_black_24dp).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setContentTitle(appTitle + " Be Closed")
                .setContentText("Will not extend your battery life")
                .setAutoCancel(true);
        // Auto cancel lets the user dismiss this notice by tapping it.
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start sticky asks the system to recreate the service after it is killed; the intent may
        // then be null, which is fine because it is not read.
        return Service.START_STICKY;
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Level defaults to zero and temperature to zero when the broadcast lacks these
            // extras.
            int level = intent.getIntExtra("level", 0);
            // The battery temperature extra is in tenths of a degree Celsius, so integer division
            // gives whole degrees, truncated: 315 becomes 31.
            int Temperature = intent.getIntExtra("temperature", 0) / 10;
            String msg = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                // Free memory as a truncated percentage of total: 1.5 GB available of 4 GB gives
                // 0.375 times 100, shown as 37.
                int freep = (int) ((double) mi.availMem / mi.totalMem * 100);
                msg = "Is Serving | Memory: " + freep + "% | Battery: " + Temperature + "\u00b0C";
            } else {
                msg = "Is Serving | Level: " + level + "% | Battery: " + Temperature + "\u00b0C";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later the stored builder is reused, so title, icons and channel
                // stay as set in onCreate and only the text changes.
                builder.setContentText(msg);
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, builder.build());
            } else {
                notification = buildNotification(msg);
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, notification);
            }

        }
    };



    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only these two actions, so any broadcast reaching here is one
            // of them.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                // On the listed manufacturers screen-on is left empty, so Bluetooth turned off at
                // screen-off is not turned back on here.
                if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")
                        || Build.MANUFACTURER.toLowerCase().contains("huawei")
                        || Build.MANUFACTURER.toLowerCase().contains("oneplus")
                        || Build.MANUFACTURER.toLowerCase().contains("redmi")) {

                } else {
                    setWifiEnabled(true);
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")
                        || Build.MANUFACTURER.toLowerCase().contains("huawei")
                        || Build.MANUFACTURER.toLowerCase().contains("oneplus")
                        || Build.MANUFACTURER.toLowerCase().contains("redmi")) {
                    // Records whether Bluetooth was on before disabling it, in its own preferences
                    // file apart from the Wi-Fi state.
                    SharedPreferences sharedPreferences = getSharedPreferences("setting_state_Bluetooth", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("Last_Bluetooth_status", BluetoothAdapter.getDefaultAdapter().isEnabled());
                    // Commit writes synchronously, so the saved state is on disk before the radio
                    // is switched off.
                    editor.commit();
                    BluetoothAdapter.getDefaultAdapter().disable();
                } else {
                    SharedPreferences sharedPreferences = getSharedPreferences("setting_state", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Saving the state before disabling lets screen-on restore only a radio that
                    // was on; for example, Wi-Fi already off stores false and stays off when the
                    // screen comes back on.
                    if (((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).isWifiEnabled()) {
                        editor.putBoolean("Last_wifi_status", true);
                    } else {
                        editor.putBoolean("Last_wifi_status", false);
                    }
                    editor.commit();
                    setWifiEnabled(false);
                }
            }
        }
    };

    /**
     * Turning on is conditional on the saved screen-off state, while turning off is unconditional.
     */
    private void setWifiEnabled(boolean enable) {
        if(enable){
            SharedPreferences sharedPreferences = getSharedPreferences("setting_state", Context.MODE_PRIVATE);
            // Defaults to false, so if no screen-off has been recorded yet, screen-on leaves Wi-Fi
            // untouched.
            boolean last_wifi_status = sharedPreferences.getBoolean("Last_wifi_status", false);
            if (last_wifi_status) {
                WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                wifi.setWifiEnabled(true);
                Log.i("s123", "  wifi.setWifiEnabled(true);");
            }
        }else {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            wifi.setWifiEnabled(false);
            Log.i("s123", "  wifi.setWifiEnabled(false);");
        }

    }

}

/*
 * Shows whether ZeroService is running and switches it. The button stops the service when it runs;
 * otherwise it starts it through ZeroController, which uses a foreground start from O on, and
 * enables the service's component. Running state is looked up by class name among the services
 * ActivityManager reports. The lookup is repeated each time the status is shown, on resume and
 * after every click.
 */
package com.tallerel.appfreezer.donationpack.ZeroCore;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallerel.appfreezer.donationpack.R;
import com.tallerel.appfreezer.donationpack.util.ZeroController;

/**
 * The Zero screen, opened from the notification and by a swipe down on the battery screen. It shows
 * whether ZeroService runs and turns it on or off.
 */
public class ZeroActivity extends Activity {
    private TextView statusView;
    private Button switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero);
        statusView = (TextView) findViewById(R.id.zeroStatus);
        switchButton = (Button) findViewById(R.id.zeroSwitch);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isZeroRunning()) {
                    stopService(new Intent(ZeroActivity.this, ZeroService.class));
                } else {
                    ZeroController.start(ZeroActivity.this);
                    ZeroController.enableSensor(ZeroActivity.this);
                }
                // The status is read right after the request; starting and stopping a service are
                // asynchronous, so the shown state reflects whatever ActivityManager reports at
                // this moment.
                showStatus();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showStatus();
    }

    private void showStatus() {
        boolean running = isZeroRunning();
        statusView.setText(running ? "Zero: On" : "Zero: Off");
        switchButton.setText(running ? "Turn Zero off" : "Turn Zero on");
    }

    private boolean isZeroRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // From O on, getRunningServices lists only the caller's own services, which is enough here
        // because ZeroService belongs to this app.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ZeroService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}

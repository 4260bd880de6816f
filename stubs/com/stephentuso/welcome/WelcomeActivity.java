/*
 * Stand-in for the welcome-pages library, which no registry here serves: the welcome activity.
 * It asks its subclass for the configuration and shows the pages one at a time.
 */
package com.stephentuso.welcome;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library, which pages through a swipeable pager, this stub shows one page at a time in
 * a fixed column of title, description and buttons.
 */
public abstract class WelcomeActivity extends Activity {
    private WelcomeConfiguration config;
    private int page;
    private TextView titleView;
    private TextView descriptionView;
    private Button nextButton;

    /** Returns the configuration of this welcome screen. */
    public abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = configuration();
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(config.backgroundColor);
        titleView = new TextView(this);
        titleView.setTextSize(28);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(typeface(config.titleTypefacePath));
        descriptionView = new TextView(this);
        descriptionView.setTextSize(16);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setTypeface(typeface(config.descriptionTypefacePath));
        descriptionView.setPadding(0, padding, 0, padding);
        nextButton = new Button(this);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        root.addView(titleView);
        root.addView(descriptionView);
        root.addView(nextButton);
        if (config.canSkip) {
            Button skipButton = new Button(this);
            skipButton.setText("Skip");
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            root.addView(skipButton);
        }
        final GestureDetector swipes = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    if (page < config.pages.size() - 1) {
                        next();
                    } else if (config.swipeToDismiss) {
                        finish();
                    }
                } else if (page > 0) {
                    showPage(page - 1);
                }
                return true;
            }
        });
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return swipes.onTouchEvent(event);
            }
        });
        setContentView(root);
        showPage(0);
    }

    private Typeface typeface(String assetPath) {
        return assetPath == null ? null : Typeface.createFromAsset(getAssets(), assetPath);
    }

    private void next() {
        if (page < config.pages.size() - 1) {
            showPage(page + 1);
        } else {
            finish();
        }
    }

    private void showPage(int index) {
        page = index;
        titleView.setText(config.pages.get(index).title);
        descriptionView.setText(config.pages.get(index).description);
        nextButton.setText(index == config.pages.size() - 1 ? "Done" : "Next");
    }
}

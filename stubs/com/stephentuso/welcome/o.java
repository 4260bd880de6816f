/*
 * Stand-in for the welcome-pages library, which no registry here serves under these names: the
 * welcome screen's configuration and its builder.
 */
package com.stephentuso.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class o {
    final int backgroundColor;
    final String titleTypefacePath;
    final String headerTypefacePath;
    final List<com.stephentuso.welcome.b> pages;
    final boolean canSkip;
    final boolean swipeToDismiss;

    o(b builder) {
        backgroundColor = builder.context.getResources().getColor(builder.backgroundColorRes);
        titleTypefacePath = builder.西甲;
        headerTypefacePath = builder.Ozil中场压;
        pages = builder.pages;
        canSkip = builder.杯夺冠;
        swipeToDismiss = builder.更新应用程序在未来;
    }

    public static class b {
        final Context context;
        int backgroundColorRes;
        final List<com.stephentuso.welcome.b> pages = new ArrayList<>();
        /** Asset path of the page titles' typeface. */
        public String 西甲;
        /** Asset path of the descriptions' typeface. */
        public String Ozil中场压;
        /** Whether a skip button shows. */
        public boolean 杯夺冠 = true;
        /** Whether a swipe past the last page closes the screen. */
        public boolean 更新应用程序在未来;

        public b(Context context) {
            this.context = context;
        }

        /** Sets the background colour resource of every page. */
        public b 葡萄牙欧洲(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        /** Adds a page after the ones already added. */
        public b 葡萄牙欧洲(com.stephentuso.welcome.b page) {
            pages.add(page);
            return this;
        }

        /** Builds the configuration. */
        public o 葡萄牙欧洲() {
            return new o(this);
        }
    }
}

/*
 * Stand-in for the welcome-pages library, which no registry here serves: the welcome screen's
 * configuration and its builder.
 */
package com.stephentuso.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WelcomeConfiguration {
    final int backgroundColor;
    final String titleTypefacePath;
    final String descriptionTypefacePath;
    final List<BasicPage> pages;
    final boolean canSkip;
    final boolean swipeToDismiss;

    WelcomeConfiguration(Builder builder) {
        backgroundColor = builder.context.getResources().getColor(builder.backgroundColorRes);
        titleTypefacePath = builder.titleTypefacePath;
        descriptionTypefacePath = builder.descriptionTypefacePath;
        pages = builder.pages;
        canSkip = builder.canSkip;
        swipeToDismiss = builder.swipeToDismiss;
    }

    public static class Builder {
        final Context context;
        int backgroundColorRes;
        final List<BasicPage> pages = new ArrayList<>();
        /** Asset path of the page titles' typeface. */
        public String titleTypefacePath;
        /** Asset path of the descriptions' typeface. */
        public String descriptionTypefacePath;
        /** Whether a skip button shows. */
        public boolean canSkip = true;
        /** Whether a swipe past the last page closes the screen. */
        public boolean swipeToDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        /** Sets the background colour resource of every page. */
        public Builder defaultBackgroundColor(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        /** Adds a page after the ones already added. */
        public Builder page(BasicPage page) {
            pages.add(page);
            return this;
        }

        /** Builds the configuration. */
        public WelcomeConfiguration build() {
            return new WelcomeConfiguration(this);
        }
    }
}

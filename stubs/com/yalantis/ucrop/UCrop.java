/*
 * Stand-in for the uCrop library, which no registry here serves: it hands a picture, the output
 * Uri, the aspect ratio, the maximum size and the options to UCropActivity, which does the crop.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "crop.input_uri";
    static final String EXTRA_OUTPUT_URI = "crop.output_uri";
    static final String EXTRA_ASPECT_RATIO_X = "crop.aspect_ratio_x";
    static final String EXTRA_ASPECT_RATIO_Y = "crop.aspect_ratio_y";
    static final String EXTRA_MAX_SIZE_X = "crop.max_size_x";
    static final String EXTRA_MAX_SIZE_Y = "crop.max_size_y";
    static final String EXTRA_COMPRESSION_FORMAT = "crop.compression_format_name";
    static final String EXTRA_TOOLBAR_COLOR = "crop.toolbar_color";
    static final String EXTRA_STATUS_BAR_COLOR = "crop.status_bar_color";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.extras);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    /** Returns the Uri of the cropped picture from a crop result. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        final Bundle extras = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            extras.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        public void setToolbarColor(int color) {
            extras.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            extras.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }
    }
}

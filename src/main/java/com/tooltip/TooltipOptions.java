package com.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 *
 * Class holds basic tooltip properties.
 */
public class TooltipOptions {

    /**
     * final field to hold tooltip's title.
     */
    final CharSequence title;

    /**
     * final field to hold tooltip's description.
     */
    final CharSequence description;

    /**
     * Bounds of target view in screen coordinates.
     */
    Rect targetBounds;

    /**
     * Scale when tooltip will be appeared.
     */
    public float scale = 0.96f;

    /**
     * Title's text size.
     */
    public int titleTextSize = 44;

    /**
     * Title's color.
     */
    public int titleColor = Color.WHITE;

    /**
     * Text color.
     */
    public int textColor = Color.WHITE;

    /**
     * Tooltip's icon resource id.
     */
    public int iconResId = -1;

    /**
     * Tooltip's icon drawable.
     */
    public Drawable icon;

    /**
     * Tooltip's outer circle color.
     */
    public int outerColor = Color.WHITE;

    public int tintColor = -1;

    Integer titleResId = null;
    Integer textResId = null;
    Integer iconSizeResId = null;
    Integer iconSizeOverride = null;
    /***
     * Tooltip's text size resource id.
     */
    Integer textSizeResId = null;
    /***
     * Outer circle radius.
     */
    int outerCircleRadius = -1;
    /***
     * Outer circle radius override.
     */
    int outerCircleRadiusOverride = -1;
    /**
     * Padding around a text.
     */
    public int padding = 20;

    /**
     * Text's size.
     */
    public int textSize = 18;

    /**
     * Text's color.
     */
    int textColorOverride = -1;

    /**
     * Whether tooltip should dim the background.
     */
    public boolean dimBackground = false;

    /**
     * Whether background of target view should be tinted with dim background tint or not.
     */
    public boolean tintTarget = true;

    /**
     * Whether tooltip should have shadow effect or not.
     */
    public boolean drawShadow = true;

    /**
     * Whether outer circle visible or not.
     */
    public boolean outerCircleVisible = false;

    /**
     * Strength of dim background.
     */
    float dimStrength = 0.54f;

    /**
     * Typeface for tooltip's title (null for default).
     */
    public Typeface titleTypeface;

    /**
     * Typeface for tooltip's text (null for default).
     */
    public Typeface textTypeface;

    /**
     * Constructor to initialize TooltipOptions object with given title.
     *
     * @param title The title of Tooltip.
     */
    protected TooltipOptions(CharSequence title) {
        // This constructor always leaves description null.
        this(title, null);
    }

    /**
     * Constructor to initialize TooltipOptions object with given title and description.
     *
     * @param title The title of Tooltip.
     * @param description The description of Tooltip, or null.
     */
    protected TooltipOptions(CharSequence title, CharSequence description) {
        // A title is required.
        if(title == null)
            throw new IllegalArgumentException("Cannot pass null title");
        this.title = title;
        this.description = description;
    }

    /**
     * Returns the pixel size of the dimension resource, or of the given dp value when no resource is set.
     */
    static int resolveDimension(Context c, int dp, int res) {
        // -1 means no resource. With dp 20 and res -1 this returns DisplayUtils.dpToPx(c, 20). Any
        // other res ignores dp and returns the resource's pixel size.
        if (res == -1) {
            return DisplayUtils.dpToPx(c, dp);
        } else
            return c.getResources().getDimensionPixelSize(res);
    }


    /**
     * Returns the value of the resource, or the given override when no resource is set.
     */
    static Integer resolveOptionalInt(Context c, Integer override, int res) {
        // -1 means no resource, and the override is returned as given, which may be null. Any
        // other res ignores the override.
        if (res == -1) {
            return override;
        } else
            return ContextCompat.getColor(c, res);
    }

    /**
     * Plain options need no layout, so the runnable runs at once on the calling thread.
     * ViewTooltip overrides this to wait for its target view.
     */
    public void runWhenReady(Runnable runnable) {
        runnable.run();
    }
}

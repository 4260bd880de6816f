package com.tallerel.appfreezer.donationpack.MoWallpaperMaker.adapter;

/**
 * One slot of the hourly wallpaper: its name and the path of its picture (null when none).
 */
public class WallpaperItem {
    public String text;
    /**
     * A file path read with BitmapFactory.decodeFile.
     */
    public String url;
}

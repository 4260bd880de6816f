/*
 * Stores the hourly wallpaper settings in two SharedPreferences files. One holds the number of
 * pictures a day under WALLPAPER_NUM, defaulting to 6. The other holds slot lists under keys the
 * caller chooses, each saved as a JSON array string of objects with text and url. saveWallpapers
 * and loadWallpapers round-trip such a list, and a field that is null or missing is read back as
 * null.
 */
package com.tallerel.appfreezer.donationpack.MoWallpaperMaker.util;

import android.content.Context;

import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.adapter.WallpaperItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the hourly wallpaper settings: the number of pictures a day, and a slot list per key.
 */
public class WallpaperPrefs {
    public static int currentHours;

    private static final String LISTS = "WALLPAPER_LISTS_SP";

    public static int getHourInterval(Context context) {
        // 6 is returned when no number has been saved yet.
        return context.getSharedPreferences("WALLPAPER_NUM_SP", Context.MODE_PRIVATE).getInt("WALLPAPER_NUM", 6);
    }

    public static void saveWallpapers(List<WallpaperItem> items, Context context, String key) {
        JSONArray array = new JSONArray();
        try {
            for (WallpaperItem item : items) {
                array.put(new JSONObject().put("text", item.text).put("url", item.url));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // later load in the same process sees the new list.
        context.getSharedPreferences(LISTS, Context.MODE_PRIVATE).edit().putString(key, array.toString()).apply();
    }

    /**
     * Returns the list saved under the key, or an empty list when none is saved.
     */
    public static List<WallpaperItem> loadWallpapers(Context context, String key) {
        List<WallpaperItem> items = new ArrayList<>();
        try {
            // The "[]" default makes an absent key load as an empty list. A stored value that is
            // not a JSON array ends in IllegalStateException.
            JSONArray array = new JSONArray(context.getSharedPreferences(LISTS, Context.MODE_PRIVATE).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                WallpaperItem item = new WallpaperItem();
                item.text = object.isNull("text") ? null : object.getString("text");
                item.url = object.isNull("url") ? null : object.getString("url");
                items.add(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return items;
    }
}

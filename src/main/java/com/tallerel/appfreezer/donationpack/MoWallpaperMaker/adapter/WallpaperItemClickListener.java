/*
 * Turns a single tap on a grid cell into the start of picking a picture for that slot. The tapped
 * slot's name goes into the static MyConstant.choose_who_pic, where later steps find it, and
 * storage read permission is requested with request code 1. The touch is consumed only for a tap
 * on a cell with a valid adapter position; every other touch passes on to the grid, so scrolling
 * keeps working.
 */
package com.tallerel.appfreezer.donationpack.MoWallpaperMaker.adapter;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tallerel.appfreezer.donationpack.MoWallpaperMaker.util.MyConstant;

/**
 * A tap on a slot marks it as the one to fill and asks for storage permission; the activity's
 * permission result then opens the picture picker.
 */
public class WallpaperItemClickListener implements RecyclerView.OnItemTouchListener {
    private final Activity activity;
    private final GestureDetector tapDetector;

    public WallpaperItemClickListener(Activity activity) {
        this.activity = activity;
        tapDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes tapDetector.onTouchEvent report true on the up event of a
                // single tap, which is how a tap is told apart from a scroll or fling.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !tapDetector.onTouchEvent(e)) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        // NO_POSITION occurs while the adapter's data has changed and layout has not caught up, so
        // the tap is ignored rather than reading a wrong index.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        MyConstant.choose_who_pic = ((WallpaperGridAdapter) recyclerView.getAdapter()).items.get(position).text;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

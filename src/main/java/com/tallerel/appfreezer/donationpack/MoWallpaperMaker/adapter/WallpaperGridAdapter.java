/*
 * Binds a list of wallpaper slots to a RecyclerView grid. Each cell shows the slot's name and its
 * picture decoded from its file path, or a placeholder drawable when the path is null or empty.
 * The constructor keeps the given list itself rather than a copy, and the field is package-visible
 * so the tap listener can read the slot at a tapped position. After a slot's picture changes,
 * callers use refresher.refresh to rebind the cells.
 */
package com.tallerel.appfreezer.donationpack.MoWallpaperMaker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallerel.appfreezer.donationpack.R;

import java.util.List;

/**
 * The grid of wallpaper slots: each shows its name and its picture, or a placeholder.
 */
public class WallpaperGridAdapter extends RecyclerView.Adapter<WallpaperGridAdapter.SlotHolder> {
    private final Context context;
    final List<WallpaperItem> items;
    public final Refresher refresher = new Refresher();

    public WallpaperGridAdapter(Context context, List<WallpaperItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Redraws the grid after a slot's picture changed.
     */
    public class Refresher {
        public void refresh() {
            // This rebinds every cell because the adapter does not track which slot changed.
            notifyDataSetChanged();
        }
    }

    static class SlotHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        SlotHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.wallpaper_image);
            name = (TextView) itemView.findViewById(R.id.wallpaper_name);
        }
    }

    @Override
    public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout params from the XML while
        // leaving it to RecyclerView to add the view.
        return new SlotHolder(LayoutInflater.from(context).inflate(R.layout.hourly_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        WallpaperItem item = items.get(position);
        holder.name.setText(item.text);
        if (item.url == null || item.url.isEmpty()) {
            holder.image.setImageResource(R.drawable.wallpaper_placeholder);
        } else {
            // decodeFile returns null when the file cannot be read or decoded, which leaves the
            // cell's image empty rather than showing the placeholder.
            holder.image.setImageBitmap(BitmapFactory.decodeFile(item.url));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Adapts a ViewPager to a snapshot of StickerInitializer's groups, taken in the constructor, so
 * StickerInitializer.init must have run before construction or there are no pages. Each page is a
 * five-column GridView whose inline adapter builds a new ImageView for every cell and fetches the
 * sticker's icon. Every fetched icon is recorded so that release can recycle it.
 */
package com.miribex.libfacesnap.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.sysresource.resource.WBRes;

import sticker.StickerList;

/**
 * One page per sticker group, each a grid of the group's stickers; a tapped sticker goes to the
 * select listener. getRes gives a group's first sticker, whose icon stands for the group.
 */
public class StickerPagerAdapter extends PagerAdapter {
    public interface StickerSelectListener {
        void onStickerSelect(WBRes res);
    }

    private final Context context;
    /**
     * A copy taken at construction; later init calls do not change the pages.
     */
    private final List<StickerList> groups;
    /**
     * Grows each time any cell is drawn, including redraws of a cell already shown, since icons
     * are fetched anew each time.
     */
    private final List<Bitmap> icons = new ArrayList<Bitmap>();
    /**
     * Read at tap time, so it may be set or replaced after pages exist; while it is null, taps do
     * nothing.
     */
    private StickerSelectListener listener;

    public StickerPagerAdapter(Context context) {
        this.context = context;
        this.groups = StickerInitializer.getGroups();
    }

    public void setOnStickerSelectListener(StickerSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    public WBRes getRes(int position) {
        // Takes resource 0, which every group has, because init keeps only non-empty groups.
        return groups.get(position).getResource(0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the grid view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final StickerList group = groups.get(position);
        GridView grid = new GridView(context);
        // Five columns, matching the width/5 cell size used in getView.
        grid.setNumColumns(5);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return group.getCount();
            }

            @Override
            public Object getItem(int i) {
                return group.getResource(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // convertView is not reused: each call makes a new ImageView and fetches the icon
                // again.
                ImageView view = new ImageView(context);
                // Square cells a fifth of the grid's width; for example, a 500 px grid gives 100
                // px cells.
                int side = parent.getWidth() / 5;
                view.setLayoutParams(new AbsListView.LayoutParams(side, side));
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Bitmap icon = group.getResource(i).getIconBitmap();
                if (icon != null) {
                    icons.add(icon);
                }
                view.setImageBitmap(icon);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (listener != null) {
                    // Looks the resource up again by grid position, the same index the cell was
                    // drawn from.
                    listener.onStickerSelect(group.getResource(i));
                }
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the grid; its icons stay in the list until release.
        container.removeView((View) object);
    }

    /** Recycles the sticker icons shown so far. */
    public void release() {
        // Recycles each collected icon once, then clears the list so a repeated call touches
        // nothing.
        for (Bitmap icon : icons) {
            if (!icon.isRecycled()) {
                icon.recycle();
            }
        }
        icons.clear();
    }
}

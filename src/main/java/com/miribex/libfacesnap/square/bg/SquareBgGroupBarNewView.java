/*
 * Builds a horizontally scrolling row of square thumbnails, one per background choice, and reports
 * each tap through OnBgGroupClickedListener with the resource and its row index. The two colour
 * entries are bare WBRes objects holding only a context and a name, shown as solid swatches. The
 * remaining entries come from BgResManager and are cast to WBImageRes for their icons. Icon
 * bitmaps are collected so that disposeGroups can recycle them.
 */
package com.miribex.libfacesnap.square.bg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.libfacesnap.background.BgResManager;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.sysresource.resource.WBRes;

/**
 * The background choices in a row: position 0 white, 1 black, then the bundled background
 * pictures (BgResManager), each reported with its resource and position.
 */
public class SquareBgGroupBarNewView extends HorizontalScrollView {
    public interface OnBgGroupClickedListener {
        /**
         * groupPostition is the row index: 0 and 1 are the colours, and a BgResManager index i
         * arrives as i + 2.
         */
        void onBgGroupClicked(WBRes res, int groupPostition);
    }

    /**
     * Holds only the non-null icons of picture entries; the colour swatches are not bitmaps.
     */
    private final List<Bitmap> icons = new ArrayList<Bitmap>();
    /**
     * May be null, in which case taps are ignored. It is read at tap time, so it can be set after
     * construction.
     */
    private OnBgGroupClickedListener listener;

    public SquareBgGroupBarNewView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 40, 40));
        LinearLayout row = new LinearLayout(context);
        addView(row);
        // The side is 56 dp and the padding a tenth of it; at density 2 that gives 112 px squares
        // with 11 px padding.
        int side = (int) (56 * context.getResources().getDisplayMetrics().density);
        int pad = side / 10;
        List<WBRes> items = new ArrayList<WBRes>();
        items.add(colorRes(context, "white"));
        items.add(colorRes(context, "black"));
        for (int i = 0; i < BgResManager.getCount(); i++) {
            items.add(BgResManager.getRes(i));
        }
        for (int i = 0; i < items.size(); i++) {
            final WBRes res = items.get(i);
            final int position = i;
            ImageView item = new ImageView(context);
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setPadding(pad, pad, pad, pad);
            if (i == 0) {
                item.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.WHITE));
            } else if (i == 1) {
                item.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.BLACK));
            } else {
                // Every BgResManager resource is cast to WBImageRes here, so any other type would
                // throw during construction.
                Bitmap icon = ((org.obvivex.sysresource.resource.WBImageRes) res).getIconBitmap();
                if (icon != null) {
                    icons.add(icon);
                }
                // A null icon leaves the square empty, but it is still clickable.
                item.setImageBitmap(icon);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBgGroupClicked(res, position);
                    }
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(side, side));
        }
    }

    /**
     * A plain WBRes carries no image, so a listener can tell the colours from the pictures only by
     * position or by name.
     */
    private static WBRes colorRes(Context context, String name) {
        WBRes res = new WBRes();
        res.setContext(context);
        res.setName(name);
        return res;
    }

    public void setOnBgGroupClickedListener(OnBgGroupClickedListener listener) {
        this.listener = listener;
    }

    /** Drops the icons of the pictures. */
    public void disposeGroups() {
        // The row is removed so that no view keeps drawing a recycled icon; nothing rebuilds it,
        // so the bar stays empty afterwards.
        removeAllViews();
        for (Bitmap icon : icons) {
            if (!icon.isRecycled()) {
                icon.recycle();
            }
        }
        // Clearing the list stops a second call from touching the same bitmaps again.
        icons.clear();
    }
}

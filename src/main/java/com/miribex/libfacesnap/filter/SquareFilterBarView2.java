/*
 * Builds in code a strength slider above a horizontal row of presets from FilterResourceList, one
 * item per preset with an icon and a label. When a sample bitmap is given, each icon is a scaled
 * copy of it run through that preset's filter by FilterFactory; the results are kept in
 * thumbnails, which releaseResources recycles. Tapping an item highlights it through
 * setCurrentType and then reports the resource and its index. The slider starts at 100 and hidden;
 * callers show it with setSeekBarVisible.
 */
package com.miribex.libfacesnap.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.factory.FilterFactory;
import callback.BitmapCallback;
import filter.FilterResourceList;

import org.obvivex.instafilter.resource.FilterResource;
import org.obvivex.sysresource.resource.WBRes;

/**
 * The filter presets as a row of thumbnails (the sample picture through each filter) under a
 * strength slider (0..100).
 */
public class SquareFilterBarView2 extends LinearLayout {
    public interface OnFilterBarViewListener {
        void onSeekProgress(int progress);

        void onFilterItemClick(WBRes resItem, int itemPosition);

        void onSeekStop(int progress);
    }

    private final FilterResourceList filters;
    private final SeekBar seekBar;
    /**
     * Item views in preset order, so an index here is the preset index that setCurrentType
     * highlights.
     */
    private final List<View> items = new ArrayList<View>();
    /**
     * Only the filtered bitmaps handed back by FilterFactory are stored here, and only these are
     * recycled by releaseResources.
     */
    private final List<Bitmap> thumbnails = new ArrayList<Bitmap>();
    private OnFilterBarViewListener listener;

    public SquareFilterBarView2(Context context, Bitmap sample) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(40, 40, 40));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setProgress(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // There is no fromUser check, so setProgress from code also reaches
                // onSeekProgress.
                if (listener != null) {
                    listener.onSeekProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    // Sent once when the drag ends, after the onSeekProgress calls the drag
                    // produced.
                    listener.onSeekStop(bar.getProgress());
                }
            }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        scroll.addView(row);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        filters = new FilterResourceList(context);
        // 60 dp in pixels, e.g. 120 px at density 2.0.
        int side = (int) (60 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < filters.getCount(); i++) {
            final FilterResource res = (FilterResource) filters.getResource(i);
            final int position = i;
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            final ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(icon, new LayoutParams(side, side));
            TextView label = new TextView(context);
            label.setText(res.getShowText());
            label.setTextColor(Color.WHITE);
            item.addView(label);
            // Without a usable sample the icons stay empty, but the items are still added and
            // clickable.
            if (sample != null && !sample.isRecycled()) {
                // Width is side and height keeps the sample's aspect in integer arithmetic, e.g.
                // side 120 on an 800x600 sample gives 120*600/800 = 90; Math.max(1, ...) avoids
                // dividing by zero for a zero-width sample.
                final Bitmap small = Bitmap.createScaledBitmap(sample, side, side * sample.getHeight() / Math.max(1, sample.getWidth()), true);
                FilterFactory.applyFilter(small, FilterFactory.createFilter(context, res.getFilterType()), new BitmapCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // If the filter produced a different bitmap, the scaled input is no longer
                        // needed and is recycled; if it handed back the same one, that bitmap
                        // becomes the icon.
                        if (bitmap != small) {
                            small.recycle();
                        }
                        // A null result leaves the icon blank and adds nothing to thumbnails.
                        if (bitmap != null) {
                            thumbnails.add(bitmap);
                            icon.setImageBitmap(bitmap);
                        }
                    }
                });
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight is moved before the listener is told.
                    setCurrentType(position);
                    if (listener != null) {
                        listener.onFilterItemClick(res, position);
                    }
                }
            });
            items.add(item);
            row.addView(item);
        }
        // INVISIBLE rather than GONE keeps the slider's space, so the row does not shift when the
        // slider is shown.
        setSeekBarVisible(false);
    }

    /** Marks the preset at index as the chosen one. */
    public void setCurrentType(int index) {
        for (int i = 0; i < items.size(); i++) {
            // An index outside 0..size-1, such as -1, clears every highlight.
            items.get(i).setBackgroundColor(i == index ? Color.rgb(33, 150, 243) : Color.TRANSPARENT);
        }
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setSeekBarVisible(boolean visible) {
        seekBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Whether the strength slider is shown. */
    public boolean getSeekBarStatus() {
        // INVISIBLE and GONE both count as hidden here.
        return seekBar.getVisibility() == View.VISIBLE;
    }

    public void setOnFilterBarViewListener(OnFilterBarViewListener listener) {
        this.listener = listener;
    }

    public void releaseResources() {
        for (Bitmap bitmap : thumbnails) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Emptied after recycling, so a second call has nothing left to recycle.
        thumbnails.clear();
    }
}

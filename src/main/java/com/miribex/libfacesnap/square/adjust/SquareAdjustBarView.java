/*
 * Shows one slider (0..100) above a horizontal row of adjustment names, one per SquareAdjustParams
 * item. Choosing a name makes it currentItem and loads its stored value into the slider; user
 * drags write the value into params through SquareAdjustParams.set and report the progress. When a
 * drag ends, the whole params object is turned into a GPUFilterGroup by buildFilterGroup, stored,
 * and passed to onAdjustFilter. setSquareAdjustParams swaps in another params object, which the
 * slider then edits in place.
 */
package com.miribex.libfacesnap.square.adjust;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miribex.piceditor.R;

import java.util.List;

import app.config.ProbabilityConfig;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.obvivex.lib.filter.gpu.father.GPUFilterGroup;
import org.obvivex.lib.filter.gpu.param.GPUFloatParamFilter;

/**
 * The adjustments (SquareAdjustParams) as a row of names over a slider: the slider edits the
 * chosen one, and when it is let go the listener gets the filter group of all adjustments.
 */
public class SquareAdjustBarView extends LinearLayout {
    public interface OnAdjustBarViewListener {
        void onAdjustProgress(int progress);

        void onAdjustFilter(GPUFilterGroup filter);
    }

    /**
     * One label per item, indexed like the SquareAdjustParams items; the loop reads LABELS[i] for
     * every i below COUNT, so the array needs at least COUNT entries.
     */
    private static final int[] LABELS = {R.string.snap_adjust_brightness, R.string.snap_adjust_contrast,
            R.string.snap_adjust_saturation, R.string.snap_adjust_exposure, R.string.snap_adjust_temperature,
            R.string.snap_adjust_tint, R.string.snap_adjust_hue, R.string.snap_adjust_sharpen,
            R.string.snap_adjust_vignette, R.string.snap_adjust_shadows, R.string.snap_adjust_gamma,
            R.string.snap_adjust_vibrance, R.string.snap_adjust_highlights, R.string.snap_adjust_haze};

    private final SeekBar seekBar;
    private final LinearLayout row;
    /**
     * A fresh SquareAdjustParams until a caller supplies its own through setSquareAdjustParams.
     */
    private ProbabilityConfig params = new SquareAdjustParams();
    /**
     * Replaced when a drag ends and by setFilterGroup, and cleared by releaseFilters.
     */
    private GPUFilterGroup filterGroup;
    /**
     * The item the slider edits; it is also re-selected whenever params is replaced.
     */
    private int currentItem = SquareAdjustParams.BRIGHTNESS;
    private OnAdjustBarViewListener listener;

    public SquareAdjustBarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(40, 40, 40));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags change params; selectItem's setProgress reaches here with
                // fromUser false, so loading a value never writes it back or notifies.
                if (fromUser) {
                    SquareAdjustParams.set(params, currentItem, progress);
                    if (listener != null) {
                        listener.onAdjustProgress(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The group is rebuilt from all of params, not only the current item, so it
                // carries every adjustment.
                filterGroup = buildFilterGroup(params);
                if (listener != null) {
                    listener.onAdjustFilter(filterGroup);
                }
            }
        });
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        row = new LinearLayout(context);
        scroll.addView(row);
        addView(scroll);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < SquareAdjustParams.COUNT; i++) {
            // Final copy for the click listener; row child i is item i.
            final int item = i;
            TextView name = new TextView(context);
            name.setText(LABELS[i]);
            name.setTextColor(Color.WHITE);
            name.setPadding(pad, pad, pad, pad);
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(item);
                }
            });
            row.addView(name);
        }
        // Run after the row is filled, so the highlight loop finds the child for the starting item
        // and the slider shows its value.
        selectItem(currentItem);
    }

    /** The group of all adjustments of params; a neutral pass-through filter when none is set. */
    public static GPUFilterGroup buildFilterGroup(ProbabilityConfig params) {
        List<GPUImageFilter> filters = SquareAdjustParams.createFilters(params);
        // createFilters must return a list that accepts add; when it has no filters, one
        // GPUFloatParamFilter(0f) is added so the group always holds at least one filter.
        if (filters.isEmpty()) {
            filters.add(new GPUFloatParamFilter(0f));
        }
        return new GPUFilterGroup(filters);
    }

    private void selectItem(int item) {
        currentItem = item;
        for (int i = 0; i < row.getChildCount(); i++) {
            // Only the child at the chosen index is highlighted; all others are cleared.
            row.getChildAt(i).setBackgroundColor(i == item ? Color.rgb(33, 150, 243) : Color.TRANSPARENT);
        }
        // setProgress here triggers onProgressChanged with fromUser false, which leaves params
        // unchanged.
        seekBar.setProgress(SquareAdjustParams.get(params, item));
    }

    /** The adjustments the slider edits (the picture's, or the chosen collage cell's). */
    public void setSquareAdjustParams(ProbabilityConfig params) {
        this.params = params;
        // Re-selecting the same item loads the slider from the new params.
        selectItem(currentItem);
    }

    public void setFilterGroup(GPUFilterGroup group) {
        filterGroup = group;
    }

    public void setOnAdjustBarViewListener(OnAdjustBarViewListener listener) {
        this.listener = listener;
    }

    public void releaseFilters() {
        filterGroup = null;
        // After this, drags still update params, but nothing is reported until a listener is set
        // again.
        listener = null;
    }
}

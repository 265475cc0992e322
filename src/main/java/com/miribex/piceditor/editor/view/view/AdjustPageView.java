/*
 * Builds a slider above two rows of text buttons. The main row picks one of five adjustments or
 * opens the colour row, which picks a red, green or blue channel. The slider edits the ColorAdjust
 * held in current; only when a drag ends does setValue store the value and rebuild one FilterItem
 * from all adjustments together, sent through notifySelected. Selecting an item or channel only
 * moves the slider to that adjustment's stored value, and ColorShowListener hears when the colour
 * row replaces the main row and back.
 */
package com.miribex.piceditor.editor.view.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miribex.piceditor.R;

import java.util.ArrayList;
import java.util.List;

import app.effect2.ColorAdjust;
import app.effect2.FilterItem;
import util.DensityUtil;

/**
 * Adjust page of the filter panel: brightness, contrast, saturation, warmth and vignette (-100 to
 * 100) and a colour panel with red, green and blue (0 to 200, 100 unchanged). Each change is
 * published as a FilterItem: one colour matrix for the colour adjustments, the vignette as a GPU
 * filter.
 */
public class AdjustPageView extends BaseBottomView<FilterItem> {
    /**
     * Each label's index is also its position in adjusts, which buildItem reads by fixed index (0
     * brightness to 4 vignette).
     */
    private static final String[] LABELS = {"Brightness", "Contrast", "Saturation", "Warmth", "Vignette"};
    private static final String[] CHANNELS = {"Red", "Green", "Blue"};
    // Set in buildLayout, which the base constructor calls before field initialisers run.
    private List<ColorAdjust> adjusts;
    private ColorAdjust.ColorChannelAdjust colorAdjust;
    private ColorAdjust current;
    private SeekBar seekBar;
    private LinearLayout mainRow;
    private LinearLayout colorRow;
    private ColorShowListener colorShowListener;

    public AdjustPageView(Context context) {
        super(context);
    }

    public AdjustPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void buildLayout(Context context, FrameLayout topFrameLayout, FrameLayout contentFrameLayout) {
        super.buildLayout(context, topFrameLayout, contentFrameLayout);
        // This page has no title bar.
        topFrameLayout.setVisibility(View.GONE);
        adjusts = new ArrayList<>();
        for (int i = 0; i < LABELS.length; i++) {
            adjusts.add(new ColorAdjust(i, LABELS[i], null));
        }
        // The channel adjustment takes the next index, 5, after the five labelled ones.
        colorAdjust = new ColorAdjust.ColorChannelAdjust(LABELS.length, null);
        current = adjusts.get(0);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Same 100 dp as getTargetHeight; the two rows below share what the slider leaves.
        column.setLayoutParams(new FrameLayout.LayoutParams(-1, DensityUtil.dpToPx(context, 100)));
        contentFrameLayout.addView(column);

        seekBar = new SeekBar(context);
        // Range 0..200 with 100 in the middle; main adjustments map -100..100 onto it by adding
        // 100.
        seekBar.setMax(200);
        seekBar.setProgress(100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.leftMargin = params.rightMargin = DensityUtil.dpToPx(context, 25);
        params.topMargin = DensityUtil.dpToPx(context, 12);
        seekBar.setLayoutParams(params);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            // Publishing only on release gives one filter rebuild per drag, and setProgress calls
            // from code never publish.
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                setValue(bar.getProgress());
            }
        });
        column.addView(seekBar);

        mainRow = addRow(context, column, LABELS, this::selectItem);
        // A sixth button at the end of the main row; it is not an index of adjusts.
        mainRow.addView(label(context, "Color", v -> showColorPanel()));
        colorRow = addRow(context, column, CHANNELS, this::selectChannel);
        colorRow.setVisibility(View.GONE);
    }

    private interface IndexClick {
        void onClick(int index);
    }

    private LinearLayout addRow(Context context, LinearLayout column, String[] labels, IndexClick click) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Height 0 with weight 1 lets the rows split the column height left under the slider
        // equally.
        row.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1));
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            row.addView(label(context, labels[i], v -> click.onClick(index)));
        }
        column.addView(row);
        return row;
    }

    private TextView label(Context context, String text, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.editor_text));
        // Width 0 with weight 1 gives every button in a row the same width.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1));
        view.setOnClickListener(click);
        return view;
    }

    /** Picks the adjustment the slider changes. */
    @Override
    protected void selectItem(int position) {
        current = adjusts.get(position);
        // Stored as -100..100 and shown as 0..200; for example, contrast -40 puts the slider at
        // 60.
        seekBar.setProgress(current.getValue() + 100);
    }

    private void selectChannel(int channel) {
        colorAdjust.setMode(channel);
        current = colorAdjust;
        // No offset here, since channel values are stored on the 0..200 scale the slider uses.
        seekBar.setProgress(colorAdjust.getValue());
    }

    private void showColorPanel() {
        mainRow.setVisibility(View.GONE);
        colorRow.setVisibility(View.VISIBLE);
        selectChannel(0);
        if (colorShowListener != null) {
            colorShowListener.onColorShown();
        }
    }

    public boolean isColorShown() {
        return colorRow.getVisibility() == View.VISIBLE;
    }

    public void hideColorPanel() {
        colorRow.setVisibility(View.GONE);
        mainRow.setVisibility(View.VISIBLE);
        // Returning from the colour row always lands on brightness.
        selectItem(0);
        if (colorShowListener != null) {
            colorShowListener.onColorHidden();
        }
    }

    public void setColorShowListener(ColorShowListener listener) {
        colorShowListener = listener;
    }

    /** Slider position 0..200 for the current adjustment. */
    void setValue(int progress) {
        // For example, releasing at 150 stores 50 for brightness but 150 (scale 1.5) for a colour
        // channel.
        current.setValue(current == colorAdjust ? progress : progress - 100);
        notifySelected(buildItem(), 0);
    }

    FilterItem buildItem() {
        ColorMatrix matrix = new ColorMatrix();
        // Matrices are chained with postConcat in this order, so brightness applies first and the
        // channel scaling last.
        matrix.postConcat(ColorAdjust.brightnessMatrix(adjusts.get(0).getValue()));
        matrix.postConcat(ColorAdjust.contrastMatrix(adjusts.get(1).getValue()));
        matrix.postConcat(ColorAdjust.saturationMatrix(adjusts.get(2).getValue()));
        matrix.postConcat(ColorAdjust.warmthMatrix(adjusts.get(3).getValue(), getContext()));
        // Channel values divide by 100 into scale factors: 100 leaves a channel unchanged, 200
        // doubles it and 0 removes it.
        matrix.postConcat(ColorAdjust.scaleMatrix(colorAdjust.getValue0() / 100f,
                colorAdjust.getValue1() / 100f, colorAdjust.getValue2() / 100f));
        FilterItem item = new FilterItem();
        item.setColorFilter(new ColorMatrixColorFilter(matrix));
        int vignette = adjusts.get(4).getValue();
        // Vignette 0 adds no GPU filter, leaving only the colour matrix.
        item.setFilter(vignette != 0 ? ColorAdjust.createVignetteFilter(vignette) : null);
        return item;
    }

    /** All adjustments back to unchanged. */
    @Override
    public void onReset() {
        for (ColorAdjust adjust : adjusts) {
            adjust.setValue(0);
            adjust.commit();
        }
        // Switches mode before each setValue to put all three channels back to 100 (unchanged).
        for (int mode = 0; mode < CHANNELS.length; mode++) {
            colorAdjust.setMode(mode);
            colorAdjust.setValue(100);
        }
        colorAdjust.commit();
        // Only stored values and the slider change here; setValue is not called, so no new
        // FilterItem is sent to the listener.
        if (isColorShown()) {
            hideColorPanel();
        } else {
            selectItem(0);
        }
    }

    @Override
    public int getTargetHeight() {
        return DensityUtil.dpToPx(getContext(), 100.0f);
    }

    public interface ColorShowListener {
        void onColorShown();

        void onColorHidden();
    }
}

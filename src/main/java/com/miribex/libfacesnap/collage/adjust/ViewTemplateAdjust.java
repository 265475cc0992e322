/*
 * Builds four rows in code, each a label and a SeekBar ranging 0..30, and reports user drags to
 * adjustListener as (type, progress), where type is the row index plus one. The setter methods
 * move a slider from code; onProgressChanged ignores those moves because fromUser is false, so
 * setting a value does not echo back to the listener.
 */
package com.miribex.libfacesnap.collage.adjust;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miribex.piceditor.R;

/**
 * Four sliders for a collage: 1 outer border, 2 inner border, 3 corner radius and 4 rotation
 * (0..30, where 15 is upright). Each change is reported as (type, value).
 */
public class ViewTemplateAdjust extends LinearLayout {
    public interface OnAdjustValueChangedListener {
        void onValueChanged(int type, int value);
    }

    /**
     * Public and assigned directly by callers; while it is null, drags are reported to no one.
     */
    public OnAdjustValueChangedListener adjustListener;
    private final SeekBar[] bars = new SeekBar[4];

    public ViewTemplateAdjust(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(40, 40, 40));
        int[] labels = {R.string.snap_adjust_outer, R.string.snap_adjust_inner, R.string.snap_adjust_corner,
                R.string.snap_adjust_rotation};
        for (int i = 0; i < 4; i++) {
            // Copied into a final local so each anonymous listener keeps its own row's type, 1 to
            // 4.
            final int type = i + 1;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setTextColor(Color.WHITE);
            row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            SeekBar bar = new SeekBar(context);
            bar.setMax(30);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // setProgress calls from the setters arrive here with fromUser false and are
                    // skipped.
                    if (fromUser && adjustListener != null) {
                        adjustListener.onValueChanged(type, progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bars[i] = bar;
            row.addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f));
            // Height 0 with weight 1 shares the view's height equally among the four rows.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setOuterValue(int value) {
        // SeekBar clamps the value to 0..30, so for example 40 shows as 30.
        bars[0].setProgress(value);
    }

    public void setInnerValue(int value) {
        bars[1].setProgress(value);
    }

    public void setCornerValue(int value) {
        bars[2].setProgress(value);
    }

    public void setRotationValue(int value) {
        bars[3].setProgress(value);
    }
}

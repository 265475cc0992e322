/*
 * Three-slider adjustment bar. It inflates its layout, registers itself as the change listener on
 * the inner, outer and corner seek bars, and reports each progress change to one OnAdjustListener,
 * tagged with the AdjustMode of the slider that moved. setSeekBarValue lets the host push values
 * back into the sliders.
 */
package com.miribex.libfacecollage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.miribex.libfacecollage.R;

public class CollageAdjustBar1 extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    public enum AdjustMode {
        INNER, OUTER, CORNER
    }

    private SeekBar innerSeekBar;
    private SeekBar outerSeekBar;
    private SeekBar cornerSeekBar;
    /**
     * Optional; while it is null, slider changes are dropped.
     */
    private OnAdjustListener listener;

    public CollageAdjustBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bar_collage_adjust, this, true);
        innerSeekBar = (SeekBar) findViewById(R.id.collage_inner_seekbar);
        innerSeekBar.setOnSeekBarChangeListener(this);
        outerSeekBar = (SeekBar) findViewById(R.id.collage_outer_seekbar);
        outerSeekBar.setOnSeekBarChangeListener(this);
        cornerSeekBar = (SeekBar) findViewById(R.id.collage_corner_seekbar);
        cornerSeekBar.setOnSeekBarChangeListener(this);
    }

    public void setListener(OnAdjustListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            if (seekBar == innerSeekBar) {
                listener.onAdjust(progress, AdjustMode.INNER);
            } else if (seekBar == outerSeekBar) {
                listener.onAdjust(progress, AdjustMode.OUTER);
            } else if (seekBar == cornerSeekBar) {
                listener.onAdjust(progress, AdjustMode.CORNER);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Each setProgress goes through onProgressChanged, so the listener is told about every slider
     * whose value actually changes.
     */
    public void setSeekBarValue(int inner, int outer, int radian) {
        innerSeekBar.setProgress(inner);
        outerSeekBar.setProgress(outer);
        cornerSeekBar.setProgress(radian);
    }

    public interface OnAdjustListener {
        void onAdjust(int value, AdjustMode mode);
    }
}

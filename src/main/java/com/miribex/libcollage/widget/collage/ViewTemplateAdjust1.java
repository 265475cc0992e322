/*
 * Inflates an adjustment panel with four seek bars (outer, inner, corner, rotation) that share one
 * listener class, a mask layer that hides the whole panel when tapped, and a resize area that only
 * logs. Each public setter writes its field and then its seek bar, so callers restore saved
 * settings by calling them after construction. setEnable switches only the inner bar.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.miribex.libcollage.R;

public class ViewTemplateAdjust1 extends RelativeLayout {
    private FrameLayout maskLayout;
    private RelativeLayout resizeLayout;
    /**
     * The value fields start at 0 and init does not push them to the bars, so bars show the
     * layout's initial progress until a setter runs.
     */
    int mode = 1;
    int outerValue = 0;
    int innerValue = 0;
    int cornerValue = 0;
    int rotationValue = 0;
    private SeekBar outerSeekBar;
    private SeekBar innerSeekBar;
    private SeekBar cornerSeekBar;
    private SeekBar rotationSeekBar;

    private boolean touching = false;

    public ViewTemplateAdjust1(Context context) {
        super(context);
        init();
    }

    public ViewTemplateAdjust1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_template_adjust, this, true);

        maskLayout = (FrameLayout) findViewById(R.id.bg_mask);
        maskLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE keeps the panel in layout, so a caller can bring it back with
                // setVisibility(VISIBLE) without re-adding it.
                ViewTemplateAdjust1.this.setVisibility(INVISIBLE);
            }
        });

        resizeLayout = (RelativeLayout) findViewById(R.id.resize_function_layout);
        resizeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("ResizeBarView", "resize_function_layout");
            }
        });

        outerSeekBar = (SeekBar) findViewById(R.id.seekBarouter);
        // Each bar gets a separate listener instance, but every instance writes the shared
        // touching field of this view.
        outerSeekBar.setOnSeekBarChangeListener(new AdjustSeekListener());

        innerSeekBar = (SeekBar) findViewById(R.id.seekBarinner);
        innerSeekBar.setOnSeekBarChangeListener(new AdjustSeekListener());

        cornerSeekBar = (SeekBar) findViewById(R.id.seekBarcornor);
        cornerSeekBar.setOnSeekBarChangeListener(new AdjustSeekListener());

        rotationSeekBar = (SeekBar) findViewById(R.id.seekBarrotation);
        rotationSeekBar.setOnSeekBarChangeListener(new AdjustSeekListener());
    }

    class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            touching = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public void setCornerValue(int value) {
        cornerValue = value;
        // SeekBar clamps the value to its range, so the field can hold a number the bar does not
        // show; a changed value also fires onProgressChanged with fromUser false.
        cornerSeekBar.setProgress(value);
    }

    /**
     * Only the inner bar is affected; passing null throws NullPointerException on unboxing.
     */
    public void setEnable(Boolean isEnabled){
        innerSeekBar.setEnabled(isEnabled);
    }

    public void setInnerValue(int value) {
        innerValue = value;
        // Same order as the other setters: field first, then the bar.
        innerSeekBar.setProgress(value);
    }

    public void setOuterValue(int value) {
        outerValue = value;
        outerSeekBar.setProgress(value);
    }

    public void setRotationValue(int value) {
        rotationValue = value;
        rotationSeekBar.setProgress(value);
    }
}

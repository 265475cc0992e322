/*
 * Inflates a shadow control bar with a colour seek bar and a value seek bar, each given its own
 * ShadowSeekListener, plus a resize area that only logs when tapped. The setters store a value in
 * its field and then push it to the matching seek bar, so field and bar stay in step when callers
 * restore settings. setEnable affects only the value bar.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.miribex.libcollage.R;

public class ViewShadowBar extends RelativeLayout {
    private View resizeLayout;
    /**
     * These defaults are not pushed to the seek bars during init, so the bars show the layout's
     * initial progress until a setter is called.
     */
    int mode = 1;
    int shadowColor = 0;
    int shadowValue = 10;
    private SeekBar colorSeekBar;
    private SeekBar valueSeekBar;
    private boolean touching = false;

    /**
     * Only the value bar is toggled; the colour bar stays as it was. A null Boolean throws
     * NullPointerException when unboxed.
     */
    public void setEnable(Boolean isEnabled){
        valueSeekBar.setEnabled(isEnabled);
    }

    public void setOnSeekBarChangeListener(OnShadowChangeListener onShadowChangeListener) {

    }

    public ViewShadowBar(Context context) {
        super(context);
        init();
    }

    public ViewShadowBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_shadow_bar, this, true);

        resizeLayout = findViewById(R.id.layout_resize);
        resizeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("ViewShadowBarView", "resize_function_layout");
            }
        });

        colorSeekBar = (SeekBar) findViewById(R.id.seekbarcolor);
        colorSeekBar.setOnSeekBarChangeListener(new ShadowSeekListener());

        valueSeekBar = (SeekBar) findViewById(R.id.seekbarvalue);
        valueSeekBar.setOnSeekBarChangeListener(new ShadowSeekListener());
    }

    class ShadowSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Both bars write this one field of the enclosing view, so it cannot tell which bar
            // was touched.
            touching = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public interface OnShadowChangeListener {

    }

    public void setShadowColorValue(int value){
        shadowColor = value;
        // SeekBar clamps the progress to its range and, when the value changes, calls
        // onProgressChanged with fromUser false, while the field keeps the unclamped value.
        colorSeekBar.setProgress(value);
    }
    
    public void setShadowValue(int value){
        shadowValue = value;
        valueSeekBar.setProgress(value);
    }
}

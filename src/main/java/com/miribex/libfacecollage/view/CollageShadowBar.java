/*
 * Single-slider shadow bar that inflates its layout and passes every progress change of its seek
 * bar to one OnShadowChangeListener. setProgress lets the host set the slider's position.
 */
package com.miribex.libfacecollage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.miribex.libfacecollage.R;

public class CollageShadowBar extends RelativeLayout {

    private SeekBar shadowSeekBar;

    private OnShadowChangeListener listener;

    public CollageShadowBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bar_collage_shadow, this, true);

        shadowSeekBar = (SeekBar) findViewById(R.id.collageseek1);
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onShadowChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void setListener(OnShadowChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The listener hears about this value only when it differs from the slider's current progress.
     */
    public void setProgress(int progress) {
        shadowSeekBar.setProgress(progress);
    }


    public interface OnShadowChangeListener {
        void onShadowChanged(int progress);
    }
}

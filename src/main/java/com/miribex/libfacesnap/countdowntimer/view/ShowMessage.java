package com.miribex.libfacesnap.countdowntimer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A short message over the picture (such as a slider's value) that stays for a while and then
 * fades out.
 */
public class ShowMessage extends TextView {
    private int stayMillis;
    private int fadeMillis;

    public ShowMessage(Context context) {
        this(context, null);
    }

    public ShowMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(View.INVISIBLE);
    }

    /** The text, how long it stays fully shown and how long it then takes to fade out (ms). */
    public void setMessage(String message, int stayMillis, int fadeMillis) {
        setText(message);
        this.stayMillis = stayMillis;
        this.fadeMillis = fadeMillis;
    }

    public void show() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(View.VISIBLE);
        animate().alpha(0f).setStartDelay(stayMillis).setDuration(fadeMillis).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.INVISIBLE);
            }
        });
    }
}

/*
 * Inflates a button bar and forwards each button click to a single OnBarClickListener. The toggle
 * button keeps its on/off state here and flips it before notifying, so the first tap reports true,
 * the next false.
 */
package com.miribex.fotocollage.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.miribex.fotocollage.R;

public class TemplateBar1 extends RelativeLayout {
    public OnBarClickListener listener;
    private boolean toggled = false;

    public TemplateBar1(Context context) {
        super(context);
        initViews();
    }

    public TemplateBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.act_templatebar1, this, true);
        // Each handler uses listener directly, so setListener must be called before any button is
        // clicked.
        findViewById(R.id.reset).setOnClickListener((view) -> {
            listener.onReset();
        });
        findViewById(R.id.confirm).setOnClickListener((view) -> {
            listener.onConfirm();
        });
        findViewById(R.id.toggle).setOnClickListener((view) -> {
            toggled = !toggled;
            listener.onToggle(toggled);
        });
        findViewById(R.id.flip).setOnClickListener((view) -> {
            listener.onFlip();
        });
        findViewById(R.id.rotate).setOnClickListener((view) -> {
            listener.onRotate();
        });
        findViewById(R.id.cancel).setOnClickListener((view) -> {
            listener.onCancel();
        });
    }

    public void setListener(OnBarClickListener listener) {
        this.listener = listener;
    }

    public interface OnBarClickListener {
        void onReset();

        void onConfirm();

        void onCancel();

        void onRotate();

        void onFlip();

        void onToggle(boolean currentState);
    }
}

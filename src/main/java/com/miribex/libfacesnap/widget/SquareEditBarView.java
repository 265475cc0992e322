/*
 * Builds a dark, scrollable row of text buttons in code, one for each entry of ACTIONS, labelled
 * by the string at the same position in LABELS, and passes a tapped button's action number to the
 * listener. Each button is tagged with its action number, and setShowType and setFillScaleType use
 * that tag to find it again later.
 */
package com.miribex.libfacesnap.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.piceditor.R;

/**
 * Edit actions on the picture: 1 zoom in, 2 zoom out, 3 rotate right, 4 rotate left, 5 mirror,
 * 6 flip, 7 original, 9 switch between fill and fit.
 */
public class SquareEditBarView extends HorizontalScrollView {
    public interface OnSizeEditBarViewListener {
        void onEditAction(int actionID);
    }

    /**
     * Must keep the same length and order as LABELS; there is no action 8, so index 7 holds 9, the
     * fill/fit switch.
     */
    private static final int[] ACTIONS = {1, 2, 3, 4, 5, 6, 7, 9};
    private static final int[] LABELS = {R.string.snap_edit_zoom_in, R.string.snap_edit_zoom_out,
            R.string.snap_edit_rotate_right, R.string.snap_edit_rotate_left, R.string.snap_edit_mirror,
            R.string.snap_edit_flip, R.string.snap_edit_original, R.string.snap_edit_fill};

    private final LinearLayout row;
    private OnSizeEditBarViewListener listener;

    public SquareEditBarView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 40, 40));
        row = new LinearLayout(context);
        addView(row);
        // Converts 12 dp to pixels, so a density-2.0 screen gets 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < ACTIONS.length; i++) {
            final int action = ACTIONS[i];
            TextView button = new TextView(context);
            button.setText(LABELS[i]);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            // The tag is a boxed Integer, so findViewWithTag with the same number matches it
            // through equals.
            button.setTag(action);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEditAction(action);
                    }
                }
            });
            row.addView(button);
        }
    }

    /** Hides the button of the given action (9: no fill/fit switch in collage mode). */
    public void setShowType(int hiddenAction) {
        View button = row.findViewWithTag(hiddenAction);
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    /** 1: the fill/fit button offers "fill"; 2: it offers "fit". */
    public void setFillScaleType(int type) {
        // Relies on the action 9 button being in the row; any type other than 1 shows the fit
        // label.
        TextView button = (TextView) row.findViewWithTag(9);
        button.setText(type == 1 ? R.string.snap_edit_fill : R.string.snap_edit_fit);
    }

    public void setOnSizeEditBarViewListener(OnSizeEditBarViewListener listener) {
        this.listener = listener;
    }
}

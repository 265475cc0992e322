/*
 * Wires each effect button found after inflation to one shared listener field. A button's position
 * in ITEM_IDS is both the index it reports and the ordinal of the SquareBarItem it reports, so the
 * two lists must stay in the same order. The listener can be set or replaced at any time, because
 * each click reads the field when it fires.
 */
package com.miribex.libfacesnap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.miribex.piceditor.R;

/**
 * The background-effect bar of the Snap editor: one button per effect (the layout's
 * squaretool_bottom_* children), reported to the click listener with the effect and its index.
 */
public class SquareBar extends LinearLayout {
    /**
     * Order matters: values()[index] maps the i-th id in ITEM_IDS to the i-th constant, so index 3
     * reports Shadow.
     */
    public enum SquareBarItem {
        Reset, Blur, Mosaic, Shadow, Feather, Dblur, Tblur, Overlap
    }

    public interface OnSquareBarClickListener {
        void onSquareBarClick(SquareBarItem item, int index);
    }

    private static final int[] ITEM_IDS = {R.id.squaretool_bottom_reset, R.id.squaretool_bottom_blur,
            R.id.squaretool_bottom_mosaic, R.id.squaretool_bottom_shadow, R.id.squaretool_bottom_feather,
            R.id.squaretool_bottom_dblur, R.id.squaretool_bottom_tblur, R.id.squaretool_bottom_overlap};

    private OnSquareBarClickListener clickListener;

    public SquareBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < ITEM_IDS.length; i++) {
            View button = findViewById(ITEM_IDS[i]);
            // A layout that lacks one of these ids leaves that effect without a handler, while the
            // other buttons keep their indexes.
            if (button == null) {
                continue;
            }
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSquareBarClick(SquareBarItem.values()[index], index);
                    }
                }
            });
        }
    }

    public void setClickListener(OnSquareBarClickListener listener) {
        clickListener = listener;
    }
}

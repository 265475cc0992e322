/*
 * Inflates a top bar layout into this LinearLayout and attaches click handlers to its back and
 * share containers.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.miribex.libcollage.R;

public class TemplateTopBar extends LinearLayout {
    private View backContainer;
    private LinearLayout shareContainer;

    public void setOnTemplateTopBarListener(OnTemplateTopBarListener onTemplateTopBarListener) {

    }

    public TemplateTopBar(Context context) {
        super(context);
        init();
    }

    public TemplateTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors; the layout is attached to this view before the lookups, and the
     * share container cast requires ly_share_container to be a LinearLayout, otherwise
     * construction throws ClassCastException.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_template_top_bar, this, true);

        backContainer = findViewById(R.id.ly_back_container);
        backContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        shareContainer = (LinearLayout)findViewById(R.id.ly_share_container);
        shareContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public interface OnTemplateTopBarListener {

    }
}

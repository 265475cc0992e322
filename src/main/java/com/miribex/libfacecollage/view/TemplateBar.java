/*
 * Bottom toolbar that inflates its layout and turns taps on six sections into calls on one
 * OnTemplateBarListener: template, blur, shadow, adjust, text and sticker. The shadow section also
 * flips a private shadowOn flag before it notifies the listener. Both constructors run the same
 * initViews.
 */
package com.miribex.libfacecollage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miribex.libfacecollage.R;

public class TemplateBar extends RelativeLayout {

    /**
     * Every click handler calls this directly, so setListener must be called before the first tap.
     */
    public OnTemplateBarListener listener;

    /**
     * Starts false and is inverted on each shadow tap, so it is true after an odd number of taps.
     */
    private boolean shadowOn = false;

    public TemplateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TemplateBar(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bar_collage, this, true);

        this.findViewById(R.id.template_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.onTemplateClick();
            }
        });

        this.findViewById(R.id.blur_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.onBlurClick();
            }
        });

        this.findViewById(R.id.shadow_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The flag is flipped before the listener is called, so the listener runs after
                // the state has already changed.
                shadowOn = !shadowOn;
                listener.onShadowClick();
            }
        });

        this.findViewById(R.id.adjust_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.onAdjustClick();
            }
        });

        this.findViewById(R.id.text_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.onTextClick();
            }
        });

        this.findViewById(R.id.sticker_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                listener.onStickerClick();
            }
        });
    }

    public void setListener(OnTemplateBarListener listener) {
        this.listener = listener;
    }

    public interface OnTemplateBarListener {
        void onTemplateClick();

        void onBlurClick();

        void onShadowClick();

        void onAdjustClick();

        void onTextClick();

        void onStickerClick();
    }
}

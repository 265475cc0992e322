package com.miribex.squarephoto.effect.effect.manual;

import android.content.Context;
import android.util.AttributeSet;

import org.obvivex.sysutillib.view.image.IgnoreRecycleImageView;

/**
 * The recycled-bitmap-tolerant ImageView, named after the screen part it shows
 * (setFromName), so its owner can tell its image views apart.
 */
public class NoRecycleImageView extends IgnoreRecycleImageView {
    private String fromName = "";

    public NoRecycleImageView(Context context) {
        super(context);
    }

    public NoRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFromName(String name) {
        this.fromName = name;
    }
}

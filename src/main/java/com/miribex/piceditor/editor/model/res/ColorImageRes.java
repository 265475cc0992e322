/*
 * Stands in a colour for the image: the icon is a ColorDrawable, and a missing hex string marks
 * the entry unavailable.
 */
package com.miribex.piceditor.editor.model.res;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/**
 * A plain brush colour, given as "#RRGGBB".
 */
public class ColorImageRes extends ImageRes {
    private String colorHex;

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getColorName() {
        return colorHex;
    }

    public int getColor(Context context) {
        // parseColor throws on a malformed string such as "#12"; the context is not used.
        return Color.parseColor(colorHex);
    }

    @Override
    public boolean isUnavailable() {
        return colorHex == null;
    }

    @Override
    public void loadIcon(Context context, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(getColor(context)));
    }
}

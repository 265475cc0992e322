package resource;

import android.graphics.drawable.GradientDrawable;

import app.background2.GradientRes;

/** A gradient background (colours, orientation, gradient type) in a background list. */
public class DrawableResource extends GradientRes {
    private int cornerRadius;

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /** A fresh gradient drawable with this resource's colours, orientation and corner radius (px). */
    public GradientDrawable getDrawable() {
        GradientDrawable drawable = createDrawable();
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}

package org.obvivex.sysresource.resource;

/**
 * A plain colour choice, given as a colour resource id and read as a colour value.
 */
public class ColorRes extends WBRes {
    private int colorResource;

    public void setColorResource(int colorResource) {
        this.colorResource = colorResource;
    }

    /** The colour value of the resource, read with this item's context. */
    public int getColor() {
        return getContext().getResources().getColor(colorResource);
    }
}

/*
 * Holds a collage frame's description: borderType tells which form the frame takes, and the eight
 * part fields name its pieces for the PARTS form. The code here only stores these values and hands
 * them back through its accessors.
 */
package com.miribex.libcollage.frame.res;

import org.obvivex.sysresource.resource.WBImageRes;

/**
 * A frame for the collage: either one image stretched over it (IMAGE), or eight asset parts, four
 * corners and four edges that are repeated along the sides.
 */
public class FrameBorderRes4 extends WBImageRes {
    public enum BorderType4 {
        IMAGE, PARTS
    }

    /**
     * Null until setBorderType is called, since nothing here gives it a default.
     */
    private BorderType4 borderType;
    /**
     * The four corner pieces are leftTopPart, rightTopPart, leftBottomPart and rightBottomPart.
     */
    private String leftTopPart;
    /**
     * The four edge pieces, topPart, leftPart, rightPart and bottomPart, are the ones repeated
     * along their sides.
     */
    private String topPart;
    private String rightTopPart;
    private String leftPart;
    private String rightPart;
    private String leftBottomPart;
    private String bottomPart;
    private String rightBottomPart;

    public BorderType4 getBorderType() {
        return borderType;
    }

    public void setBorderType(BorderType4 borderType) {
        this.borderType = borderType;
    }

    public String getLeftTopPart() {
        return leftTopPart;
    }

    public void setLeftTopPart(String leftTopPart) {
        this.leftTopPart = leftTopPart;
    }

    public String getTopPart() {
        return topPart;
    }

    public void setTopPart(String topPart) {
        this.topPart = topPart;
    }

    public String getRightTopPart() {
        return rightTopPart;
    }

    public void setRightTopPart(String rightTopPart) {
        this.rightTopPart = rightTopPart;
    }

    public String getLeftPart() {
        return leftPart;
    }

    public void setLeftPart(String leftPart) {
        this.leftPart = leftPart;
    }

    public String getRightPart() {
        return rightPart;
    }

    public void setRightPart(String rightPart) {
        this.rightPart = rightPart;
    }

    public String getLeftBottomPart() {
        return leftBottomPart;
    }

    public void setLeftBottomPart(String leftBottomPart) {
        this.leftBottomPart = leftBottomPart;
    }

    public String getBottomPart() {
        return bottomPart;
    }

    public void setBottomPart(String bottomPart) {
        this.bottomPart = bottomPart;
    }

    public String getRightBottomPart() {
        return rightBottomPart;
    }

    public void setRightBottomPart(String rightBottomPart) {
        this.rightBottomPart = rightBottomPart;
    }
}

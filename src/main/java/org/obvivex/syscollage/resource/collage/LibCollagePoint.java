package org.obvivex.syscollage.resource.collage;

import android.graphics.Point;

/**
 * One vertex of a collage piece on the 3060 x 3060 template canvas. A vertex that lies on a
 * divider between pieces carries that divider's number (vertical or steep ones, and horizontal or
 * shallow ones; 0 = none); a curve flag of 1 makes the piece's outline round through it.
 */
public class LibCollagePoint {
    private Point point = new Point();
    private int verticalLine;
    private int horizontalLine;
    private int curve;

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public int getVerticalLine() {
        return verticalLine;
    }

    public void setVerticalLine(int verticalLine) {
        this.verticalLine = verticalLine;
    }

    public int getHorizontalLine() {
        return horizontalLine;
    }

    public void setHorizontalLine(int horizontalLine) {
        this.horizontalLine = horizontalLine;
    }

    public boolean isCurve() {
        return curve == 1;
    }

    public void setCurve(int curve) {
        this.curve = curve;
    }
}

/*
 * Holds the polygon and spacing values passed in, and computes the cell's bounding box from the
 * points. A mask, given as an asset path plus a Context, is decoded anew on each getMaskBitmap
 * call through WBImageRes as an asset image; isMasked reports true once a mask path is set, even
 * if setMasked was never called.
 */
package clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.obvivex.syscollage.resource.collage.LibCollagePoint;
import org.obvivex.sysresource.resource.WBImageRes;
import org.obvivex.sysresource.resource.WBRes;

/**
 * One photo cell of a collage template: a polygon of LibCollagePoints on the 3060 canvas, with
 * its spacing, padding and outer margin, and optionally an asset mask that shapes the photo.
 */
public class ClipPiece {
    /**
     * Empty by default, so getBounds on a piece made with the no-argument constructor returns an
     * empty Rect.
     */
    private List<LibCollagePoint> points = new ArrayList<>();
    private int spacing;
    private int padding;
    private int outerMargin;
    private String maskPath;
    private Context context;
    private boolean masked;
    /**
     * Rotatable and selectable default to true; curved and masked to false.
     */
    private boolean rotatable = true;
    private boolean curved;
    private boolean selectable = true;

    public ClipPiece() {
    }

    public ClipPiece(List points, int spacing, int padding, int outerMargin) {
        // The list is kept as passed, not copied, so later changes to it move the piece; it is
        // raw, and each element must be a LibCollagePoint or getBounds fails on the cast.
        this.points = points;
        this.spacing = spacing;
        this.padding = padding;
        this.outerMargin = outerMargin;
    }

    public ClipPiece(List points, int spacing, int padding, int outerMargin, String maskPath, Context context) {
        this(points, spacing, padding, outerMargin);
        this.maskPath = maskPath;
        this.context = context;
    }

    public List<LibCollagePoint> getPoints() {
        return points;
    }

    /** Bounding box of the polygon on the 3060 canvas. */
    public Rect getBounds() {
        // Starts from the first point and grows with Rect.union; points (0,0), (100,50) and
        // (40,200) give Rect(0, 0, 100, 200).
        Rect r = null;
        for (LibCollagePoint p : points) {
            if (r == null) {
                r = new Rect(p.getPoint().x, p.getPoint().y, p.getPoint().x, p.getPoint().y);
            } else {
                r.union(p.getPoint().x, p.getPoint().y);
            }
        }
        return r == null ? new Rect() : r;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getPadding() {
        return padding;
    }

    public int getOuterMargin() {
        return outerMargin;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public void setMaskPath(String maskPath, Context context) {
        this.maskPath = maskPath;
        this.context = context;
    }

    /** The mask image read from the assets, or null for a plain polygon piece. */
    public Bitmap getMaskBitmap() {
        // Both are needed: the path names the asset and the Context reads it.
        if (maskPath == null || context == null) {
            return null;
        }
        WBImageRes res = new WBImageRes();
        res.setContext(context);
        res.setImageFileName(maskPath);
        res.setImageType(WBRes.LocationType.ASSERT);
        return res.getLocalImageBitmap();
    }

    public boolean isMasked() {
        return masked || maskPath != null;
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
    }

    public boolean isRotatable() {
        return rotatable;
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    public boolean isCurved() {
        return curved;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}

/*
 * Draws a brush stroke as a trail of stamp images instead of a line. moveTo and quadTo record
 * stamp positions along the touch path, each with a random image choice and rotation. drawStroke
 * loads the config's image list into bitmaps once, then draws every recorded stamp. Spacing is
 * three times the configured width and sets both how far apart stamps fall and how large they are
 * drawn.
 */
package app.effect2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miribex.piceditor.editor.model.res.ImageRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class StampStroke extends BrushStroke {
    private boolean loaded;
    private final List stampPoints;
    /**
     * Distance between stamps and the drawn stamp size, e.g. width 10 gives 30.
     */
    private final float spacing;
    private Bitmap[] stamps;
    /**
     * Width of the first stamp bitmap. Every stamp is scaled by spacing divided by this value, so
     * all stamps share one scale.
     */
    private float stampWidth;

    public StampStroke(StrokeConfig strokeConfig) {
        super(strokeConfig);
        this.stampPoints = new ArrayList();
        this.spacing = strokeConfig.getWidth() * 3.0f;
    }

    // Each stamp is stored as [x, y, image index, rotation].
    private void addStamp(float x, float y) {
        Vector vector = new Vector(4);
        Random random = new Random();
        vector.add(x);
        vector.add(y);
        if (this.spec.getPoints() != null) {
           // The index is stored as a float and read back with intValue. It picks uniformly from
           // the image list, and is 0 when there is no list.
           vector.add(1.0f * random.nextInt(this.spec.getPoints().size()));
        } else {
           vector.add(0f);
        }
       // Rotation is chosen uniformly between -90 and 90 degrees.
       vector.add(random.nextFloat() * 180.0f - 90.0f);
        this.stampPoints.add(vector);
    }

    @Override
    public void quadTo(float x, float y) {
        super.quadTo(x, y);
        // Compares against the last recorded stamp, not the last touch point, so moveTo must have
        // added a stamp first. A new stamp is added once the point is more than 0.8 * spacing
        // away, e.g. spacing 30 needs a distance above 24. Squared distances avoid a square root.
        Vector vector = (Vector) this.stampPoints.get(this.stampPoints.size() - 1);
        float dx = x - ((Float) vector.get(0)).floatValue();
        float dy = y - ((Float) vector.get(1)).floatValue();
        float threshold = this.spacing * 0.8f;
        if ((dx * dx) + (dy * dy) > threshold * threshold) {
            addStamp(x, y);
        }
    }

    @Override
    protected void drawStroke(Context context, Canvas canvas, Paint paint) {
        if (this.spec.getPoints() != null && !this.spec.getPoints().isEmpty()) {
            loadStamps(context);
            for (Vector vector : (List<Vector>) this.stampPoints) {
                int intValue = ((Float) vector.get(2)).intValue();
                // Skips stamps whose image index has no loaded, unrecycled bitmap.
                if (!(this.stamps == null || this.stamps.length <= intValue || this.stamps[intValue] == null || this.stamps[intValue].isRecycled())) {
                    Bitmap bitmap = this.stamps[intValue];
                    Matrix matrix = new Matrix();
                    // For example, spacing 30 and a 60-pixel-wide first stamp give a scale of 0.5.
                    float scale = this.spacing / this.stampWidth;
                    matrix.postScale(scale, scale);
                    // Translates so the scaled bitmap is centered on the stamp point.
                    matrix.postTranslate(((Float) vector.get(0)).floatValue() - ((((float) bitmap.getWidth()) * scale) / 2.0f), ((Float) vector.get(1)).floatValue() - ((((float) bitmap.getHeight()) * scale) / 2.0f));
                    canvas.drawBitmap(bitmap, matrix, paint);
                }
            }
            return;
        }
    }

    @Override
    public void moveTo(float x, float y) {
        super.moveTo(x, y);
        // Every stroke starts with a stamp at the touch-down point.
        addStamp(x, y);
    }

    public void releaseStamps() {
        // Drops the references so the next loadStamps fetches the bitmaps again. The bitmaps are
        // not recycled here.
        this.stamps = null;
        this.loaded = false;
    }

    public void loadStamps(Context context) {
        // Loads only once until releaseStamps is called. The image list must be non-empty, because
        // the first bitmap sets stampWidth.
        if (!this.loaded) {
            releaseStamps();
            this.stamps = new Bitmap[this.spec.getPoints().size()];
            for (int i = 0; i < this.spec.getPoints().size(); i++) {
                this.stamps[i] = ((ImageRes) this.spec.getPoints().get(i)).getBitmap(context);
            }
            this.stampWidth = (float) this.stamps[0].getWidth();
            this.loaded = true;
        }
    }
}

/*
 * Brush settings passed to each stroke: a width, a type code the factory switches on, the main
 * image resource, and a list that stamp strokes read as their image resources.
 */
package app.effect2;

import com.miribex.piceditor.editor.model.res.ImageRes;

import java.util.List;

public class StrokeConfig {
    private final ImageRes image;
    private final List pathPoints;
    private final int strokeType;
    private final float strokeWidth;

    public StrokeConfig(float width, int type, ImageRes image, List points) {
        this.strokeWidth = width;
        this.strokeType = type;
        this.image = image;
        this.pathPoints = points;
    }

    public ImageRes getImage() {
        return this.image;
    }

    public List getPoints() {
        return this.pathPoints;
    }

    public int getType() {
        return this.strokeType;
    }

    public float getWidth() {
        return this.strokeWidth;
    }
}

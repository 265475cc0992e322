package media.gl;

import app.scene.GlobalGraph;
import geom.Bounds;
import geom.Matrix2;

/**
 * The surface in pixels and the projection that fits the scene's effect rectangle into it.
 */
public class Viewport {
    public float width;
    public float height;
    public Matrix2 screenTransform = Matrix2.identity();
    public Matrix2 projection = Matrix2.identity();
    private Bounds sceneBounds = new Bounds(0, 0, 1, 1);

    /** The part of the scene the surface shows, in scene coordinates. */
    public Bounds bounds() {
        return sceneBounds;
    }

    /**
     * Fits the effect rectangle (or the scene's own bounds) into the surface, centred, keeping its
     * aspect; projection maps scene coordinates to GL clip space.
     */
    public void update(GlobalGraph scene) {
        Bounds rect = scene == null ? null : scene.exporter.effectRect;
        if (rect == null && scene != null) {
            rect = scene.getBounds();
        }
        if (rect == null || rect.width() <= 0 || rect.height() <= 0 || width <= 0 || height <= 0) {
            rect = new Bounds(0, 0, Math.max(width, 1), Math.max(height, 1));
        }
        float scale = Math.min(width / rect.width(), height / rect.height());
        if (!(scale > 0)) {
            scale = 1;
        }
        float visibleW = width / scale;
        float visibleH = height / scale;
        float cx = (rect.left + rect.right) / 2;
        float cy = (rect.top + rect.bottom) / 2;
        sceneBounds = new Bounds(cx - visibleW / 2, cy - visibleH / 2, cx + visibleW / 2, cy + visibleH / 2);
        projection = Matrix2.translate(-sceneBounds.left, -sceneBounds.top)
                .multiply(Matrix2.scale(scale, scale))
                .multiply(screenTransform.invert());
    }
}

package animation;

import app.render.SGRenderer;
import app.scene.DisplayNode;
import geom.Matrix2;
import geom.Point2;

/**
 * The keyframe tracks of a node, sampled at the player's time while it plays. The node's state
 * from before the first sampled frame is kept in the cached fields.
 */
public class Animation2 {
    public SGRenderer renderer;
    public Point2 centerPoint;
    public AlphaTrack alphaTrack;
    public TranslateTrack translateTrack;
    public RotateTrack rotateTrack;
    public ScaleTrack scaleTrack;
    public VisibleTrack visibleTrack;

    public Matrix2 cachedMatrix;
    public boolean cachedVisible;
    public float cachedAlpha;

    /** Puts the node back in its state from before the animation, the state a saved scene keeps. */
    public void prepare(DisplayNode node) {
        if (cachedMatrix != null) {
            node.matrix = cachedMatrix;
            node.visible = cachedVisible;
            node.alpha = cachedAlpha;
        }
    }
}

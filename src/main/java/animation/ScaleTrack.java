/*
 * Interpolates the x and y scales at one shared cycle time into a scale matrix. An empty key list
 * gives scale 0, not 1.
 */
package animation;

import java.util.ArrayList;
import java.util.List;

import geom.Matrix2;

public class ScaleTrack extends KeyTrack {
    public List<Float> xScales = new ArrayList<>();
    public List<Float> yScales = new ArrayList<>();

    public Matrix2 sample(long timeMillis) {
        float t = cycleTime(timeMillis);
        return Matrix2.scale(interpolate(xScales, t), interpolate(yScales, t));
    }
}

/*
 * Interpolates the x and y offsets at one shared cycle time into a translation matrix. An empty
 * list gives an offset of 0.
 */
package animation;

import java.util.ArrayList;
import java.util.List;

import geom.Matrix2;

public class TranslateTrack extends KeyTrack {
    public List<Float> xOffsets = new ArrayList<>();
    public List<Float> yOffsets = new ArrayList<>();

    public Matrix2 sample(long timeMillis) {
        float t = cycleTime(timeMillis);
        return Matrix2.translate(interpolate(xOffsets, t), interpolate(yOffsets, t));
    }
}

/*
 * Interpolates the angle at the cycle time and returns it as a rotation matrix; with no keys the
 * angle is 0.
 */
package animation;

import java.util.ArrayList;
import java.util.List;

import geom.Matrix2;

/** Rotation keys in degrees. */
public class RotateTrack extends KeyTrack {
    public List<Float> rotates = new ArrayList<>();

    public Matrix2 sample(long timeMillis) {
        return Matrix2.rotate(interpolate(rotates, cycleTime(timeMillis)));
    }
}

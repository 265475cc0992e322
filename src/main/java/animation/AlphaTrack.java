/*
 * Opacity keys, sampled by finding the cycle time and then interpolating linearly between keys.
 */
package animation;

import java.util.ArrayList;
import java.util.List;

public class AlphaTrack extends KeyTrack {
    public List<Float> alphas = new ArrayList<>();

    public float sample(long timeMillis) {
        return interpolate(alphas, cycleTime(timeMillis));
    }
}

/*
 * Steps visibility instead of interpolating it: the last key at or before the cycle time wins.
 * Before the first key, the first key's value holds, and with no keys the node is visible.
 */
package animation;

import java.util.ArrayList;
import java.util.List;

/** Visibility switches: each key's value holds until the next key. */
public class VisibleTrack extends KeyTrack {
    public List<Boolean> visibles = new ArrayList<>();

    public boolean sample(long timeMillis) {
        float t = cycleTime(timeMillis);
        int n = Math.min(times.size(), visibles.size());
        boolean visible = n == 0 || visibles.get(0);
        for (int i = 0; i < n && times.get(i) <= t; i++) {
            visible = visibles.get(i);
        }
        return visible;
    }
}

package animation;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Key times (ms) of a track. The keys span one cycle, played numberCycles times from the first
 * key; before the first key the first value holds, after the last cycle the last one.
 */
public abstract class KeyTrack {
    public List<Float> times = new ArrayList<>();
    public int numberCycles = 1;

    public static void readKeys(JSONArray array, List<Float> keys) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            keys.add((float) array.optDouble(i));
        }
    }

    /** The time within the cycle that timeMillis falls in. */
    protected float cycleTime(long timeMillis) {
        if (times.isEmpty()) {
            return timeMillis;
        }
        float first = times.get(0);
        float last = times.get(times.size() - 1);
        float length = last - first;
        if (timeMillis <= first || length <= 0) {
            return Math.max(first, Math.min(timeMillis, last));
        }
        float elapsed = timeMillis - first;
        if (elapsed >= length * numberCycles) {
            return last;
        }
        return first + elapsed % length;
    }

    /** values at time t, linear between the keys around it. */
    protected float interpolate(List<Float> values, float t) {
        int n = Math.min(times.size(), values.size());
        if (n == 0) {
            return 0;
        }
        if (t <= times.get(0) || n == 1) {
            return values.get(0);
        }
        for (int i = 1; i < n; i++) {
            float t1 = times.get(i);
            if (t <= t1) {
                float t0 = times.get(i - 1);
                float f = t1 == t0 ? 1 : (t - t0) / (t1 - t0);
                return values.get(i - 1) + (values.get(i) - values.get(i - 1)) * f;
            }
        }
        return values.get(n - 1);
    }
}

package easing;

public class CubicEaseIn implements Easing {
    @Override
    public double ease(double time, double begin, double change, double duration) {
        // Yields begin at time 0 and begin+change at duration; at half the duration it yields
        // begin+0.125*change.
        return change * (time /= duration) * time * time + begin;
    }
}

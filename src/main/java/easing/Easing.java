/*
 * Maps elapsed time within a duration to a value starting at begin.
 */
package easing;

public interface Easing {
    double ease(double time, double begin, double change, double duration);
}

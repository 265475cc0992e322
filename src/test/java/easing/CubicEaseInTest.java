/*
 * Checks CubicEaseIn at the start, middle and end of a two-unit run that starts at 10 and changes
 * by 80.
 */
package easing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CubicEaseInTest {

    @Test
    public void easingInStartsSlowlyAndEndsAtTheTarget() {
        Easing easing = new CubicEaseIn();
        assertEquals(10.0, easing.ease(0, 10, 80, 2), 1e-9);
        // Halfway gives 10 + 80 × 0.5³ = 20, well below the linear midpoint of 50.
        assertEquals(20.0, easing.ease(1, 10, 80, 2), 1e-9);
        assertEquals(90.0, easing.ease(2, 10, 80, 2), 1e-9);
    }
}

/*
 * A plain holder of the stored gradient. The short-named accessors just return the stop count, a
 * stop by index, the angle, the type and the variant.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A gradient as the chart records store it: type (0 linear, 1 rectangle, 2 circle, 3 shape
 * path), angle in degrees, variant (direction or starting corner) and the stops (e).
 */
public class GradientFormat {
    public float angle;
    public int type;
    public int variant;
    /**
     * The field is final, so the list is filled in place rather than replaced.
     */
    public final Stops e = new Stops();

    public static class Stops extends ArrayList<GradientStop> {
        public int m() {
            return size();
        }

        public GradientStop n(int index) {
            return get(index);
        }
    }

    public float k() {
        return angle;
    }

    public int m() {
        return type;
    }

    public int l() {
        return variant;
    }
}

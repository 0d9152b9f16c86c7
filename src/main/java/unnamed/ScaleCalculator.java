/*
 * Static helpers that scale sizes and turn a view's zoom percentage into factors.
 */
package unnamed;

public class ScaleCalculator {

    /** A size times a scale factor, as a float. */
    public static float scale(double size, float factor) {
        // Multiplies in double and narrows once: 10.0 times 1.5f gives 15.0f.
        return (float) (size * factor);
    }

    /** The text scale factors of a view, across and down: its zoom as a fraction (125 percent gives 1.25). */
    public static double[] compute(ViewSettings settings) {
        double factor = settings.zoom / 100.0;
        return new double[] {factor, factor};
    }
}

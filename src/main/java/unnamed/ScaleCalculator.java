package unnamed;

public class ScaleCalculator {

    /** A size times a scale factor, as a float. */
    public static float scale(double size, float factor) {
        return (float) (size * factor);
    }
}

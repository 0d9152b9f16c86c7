/*
 * Holds a fill's paint type, starting at 1 (one colour), and one Gradient object created with it.
 * getGradient always returns that same object, so angle changes made through it persist.
 */
package unnamed;

/**
 * The paint of a fill as the shape painters adjust it: its type (0 a gradient, 1 one colour) and the direction of
 * the gradient, an angle in degrees that turns with the shape unless angleFixed is set.
 */
public class FillPaint {
    public int type = 1;
    private final Gradient gradient = new Gradient();

    public Gradient getGradient() {
        return gradient;
    }

    public static class Gradient {
        public float angle;
        public boolean angleFixed;
    }
}

/*
 * Holds mutable x and y as floats.
 */
package unnamed;

/** An end point of a line drawn on a chart, in float pixels. */
public class FloatPoint {
    public float x;
    public float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

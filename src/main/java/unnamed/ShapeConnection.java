/*
 * Stores one connection site of a preset geometry as three longs (angle, x and y) kept in encoded
 * form.
 */
package unnamed;

/** A connection site of a preset shape geometry: its angle and position, in stored (encoded) form. */
public class ShapeConnection {
    public final long angle;
    public final long x;
    public final long y;

    public ShapeConnection(long angle, long x, long y) {
        this.angle = angle;
        this.x = x;
        this.y = y;
    }
}

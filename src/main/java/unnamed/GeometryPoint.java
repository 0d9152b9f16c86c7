/*
 * An immutable pair that keeps the coordinates exactly as stored, without decoding.
 */
package unnamed;

/** A point of a preset shape geometry, its coordinates in stored (encoded) form. */
public class GeometryPoint {
    public final long x;
    public final long y;

    public GeometryPoint(long x, long y) {
        this.x = x;
        this.y = y;
    }
}

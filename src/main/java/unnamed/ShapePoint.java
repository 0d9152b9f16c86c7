package unnamed;

/** A point of a preset shape geometry, its coordinates in stored (encoded) form. */
public class ShapePoint {
    public final long x;
    public final long y;

    public ShapePoint(long x, long y) {
        this.x = x;
        this.y = y;
    }
}

package unnamed;

/**
 * The no-argument constructor leaves point null and both offsets zero.
 */
public final class Anchor {
    public Point3 point;
    public float offsetX, offsetY;
    /** As a shape's cell anchor: the shape and its column. */
    public Shape shape;
    public short column;

    public Anchor() {
    }

    public Anchor(Point3 point, float offsetX, float offsetY) {
        this.point = point;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}

/*
 * A mutable pair of floats with value equality, an exact zero test and a text form in braces.
 */
package unnamed;

/** A point with float coordinates. */
public class Point3 {
    public float x;
    public float y;

    public Point3() {
    }

    public Point3(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static Point3 create() {
        return new Point3();
    }

    public static boolean equal(Point3 a, Point3 b) {
        // Compares with exact ==, with no tolerance, so coordinates that differ only in the last
        // bit are unequal.
        return a.x == b.x && a.y == b.y;
    }

    public static boolean isEqual(Point3 a, Point3 b) {
        return equal(a, b);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isEmpty() {
        // Only exactly 0, 0 counts as empty.
        return x == 0 && y == 0;
    }

    public boolean isZero() {
        return isEmpty();
    }

    public Point3 copy() {
        // Always returns a Point3, so a copied Point2 loses its subclass type.
        return new Point3(x, y);
    }

    @Override
    public boolean equals(Object o) {
        // Any Point3 subclass equals a Point3 with the same coordinates, so a Point2 and a Point3
        // both at (1, 2) are equal.
        return o instanceof Point3 && equal(this, (Point3) o);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        // The point (1, 2) prints as {X=1.0, Y=2.0}.
        return "{X=" + x + ", Y=" + y + "}";
    }
}

/*
 * Adds only constructors; all behaviour, including equals and copy, comes from Point3.
 */
package unnamed;

/** A point in drawing space, in float pixels: a Point3 (same coordinates) under the name the drawing code uses. */
public class Point2 extends Point3 {
    public Point2() {
    }

    public Point2(float x, float y) {
        super(x, y);
    }
}

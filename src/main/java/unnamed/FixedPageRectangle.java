/*
 * Builds page boxes either anchored at the origin or, with a rotation, through PageRectangle's
 * three-argument constructor.
 */
package unnamed;

/** A page size constant: a page box from the origin, optionally rotated. */
public class FixedPageRectangle extends PageRectangle {
    public FixedPageRectangle(float width, float height) {
        super(0f, 0f, width, height);
    }

    public FixedPageRectangle(float width, float height, int rotation) {
        super(width, height, rotation);
    }
}

/*
 * Holds the box an outline is built in as four public floats, which callers may change after
 * construction.
 */
package unnamed;

/** The box an auto shape's outline is built in. */
public class ShapeBounds {
    public float left;
    public float top;
    public float width;
    public float height;

    public ShapeBounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}

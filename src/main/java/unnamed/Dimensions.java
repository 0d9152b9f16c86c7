/*
 * A plain mutable box record. The width-height constructor also sets bottom to the height and
 * leaves left, top and depth at 0.
 */
package unnamed;

/** A measured box: position, width, height and, for 3-D plots, depth. */
public class Dimensions {
    public float left;
    public float top;
    public float width;
    public float height;
    public float bottom;
    public float depth;

    public Dimensions() {
    }

    public Dimensions(float width, float height) {
        this.width = width;
        this.height = height;
        this.bottom = height;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }
}

/*
 * Stores an origin and a size, unlike IntBounds; set assigns all four fields and checks nothing.
 */
package unnamed;

/** An integer box: position and size. */
public class IntBox {
    public int x;
    public int y;
    public int width;
    public int height;

    public void set(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}

/*
 * Stores edges rather than a size, unlike IntBox. set assigns all four at once and does not check
 * that right is at least left.
 */
package unnamed;

/** Integer bounds: the four edges. */
public class IntBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public void set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

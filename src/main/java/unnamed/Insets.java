/*
 * Four mutable margins with no limits on their values. isNone is the same test as isEmpty: all
 * four exactly zero, so any tiny nonzero margin counts as set.
 */
package unnamed;

/** The inner margins of a shape's text box, in points. */
public class Insets {
    public double left;
    public double top;
    public double right;
    public double bottom;

    public Insets() {
    }

    public Insets(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public boolean isEmpty() {
        // Exact comparison; -0.0 also counts as zero.
        return left == 0 && top == 0 && right == 0 && bottom == 0;
    }

    public boolean isNone() {
        return isEmpty();
    }
}

/*
 * Holds one cap setting. copy returns a shallow clone, and because the class implements Cloneable
 * the AssertionError branch can't be reached.
 */
package unnamed;

/** A custom line cap: the shape drawn at the start or end of a line, based on one of the standard caps. */
public class Geometry implements Cloneable {
    /** The standard cap this one is based on: 0 flat, 1 square, 2 round, 3 triangle. */
    public int baseCap;

    public Geometry(int baseCap) {
        this.baseCap = baseCap;
    }

    /**
     * Leaves baseCap at 0, the flat cap.
     */
    public Geometry() {
    }

    public Object copy() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

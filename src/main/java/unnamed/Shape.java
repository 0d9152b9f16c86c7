/*
 * The base of sheet drawings anchored to cells. Column accessors read the shared placement frame's
 * bounds. Subclasses supply placement, locking, width, the end offset, moving, re-anchoring and
 * shifted copies. The move and width calls change the position, and updateAnchor then recomputes
 * the anchor cells from it.
 */
package unnamed;

/** A drawing object placed on a sheet by a cell anchor. */
public abstract class Shape {
    /** The formula of the shape's text and of its linked cell. */
    public byte[] formula;
    /**
     * Held as a byte array like formula; copyShifted hands formulas through the copy mapper.
     */
    public byte[] linkFormula;
    /**
     * Created with the shape and never replaced, so getColumn and getEndColumn always read the
     * same frame.
     */
    public final ShapeFrame frame = new ShapeFrame();

    /** 0: moves and sizes with cells, 1: moves only, 2: free floating. */
    public abstract int getPlacement();

    public abstract boolean isLocked();

    public int getColumn() {
        return this.frame.bounds().firstColumn;
    }

    public int getEndColumn() {
        return this.frame.bounds().lastColumn;
    }

    /** Offset of the shape's right edge in its last column. */
    public abstract int getEndOffset();

    public abstract double getWidth();

    /**
     * keepAnchor is passed to the subclass, which decides how the anchor follows the new width.
     */
    public abstract void setWidth(boolean keepAnchor, double width);

    /** Moves the shape to column and row (-1 keeps a coordinate). */
    public abstract void move(double[] position);

    /** Recomputes the anchor cells from the shape's position. */
    public abstract void updateAnchor();

    /** The row of the shape's top-left anchor. */
    public abstract int getRow();

    /** A copy of the shape moved down by rows (formulas mapped through copy). */
    public abstract Shape copyShifted(int rows, SheetLinkMapper copy);
}

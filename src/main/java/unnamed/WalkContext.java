/*
 * A plain holder of one drawing and four unchecked bounds.
 */
package unnamed;

/** The sheet walked: its drawing and its used area. */
public class WalkContext {
    public DrawingObject drawing;
    public int firstRow;
    public int firstColumn;
    public int lastRow;
    public int lastColumn;
}

/*
 * Pairs a row count and a column count with a flat cell array, and keeps the exact array it is
 * given.
 */
package unnamed;

import java.io.Serializable;

public final class ObjectArrayBox implements Serializable {
    /**
     * The cell count does not have to equal rows times cols: EMPTY has four cells for 1 by 0.
     */
    public static final ObjectArrayBox EMPTY = new ObjectArrayBox(1, 0, new Object[4]);
    public final int rows;
    public final int cols;
    public final Object[] cells;

    public ObjectArrayBox(int rows, int cols, Object[] cells) {
        this.rows = rows;
        this.cols = cols;
        this.cells = cells;
    }
}

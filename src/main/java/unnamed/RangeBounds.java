/*
 * Holds a data table's cell range, the positions of its input cells and the table record's flags,
 * with one bit test per flag.
 */
package unnamed;

/**
 * What a data table (a what-if TABLE formula) covers: its cells, and its one or two input cells
 * (first: row and column of the first input cell, second: of the second), with the flags of the
 * table record: 0x04 the one input cell takes the row values, 0x08 two input cells, 0x10 and 0x20
 * the first or second input cell was deleted.
 */
public class RangeBounds {
    public CellRange range;
    public int lowerRow;
    public int lowerCol;
    public int upperRow;
    public int upperCol;
    public int flags;

    /** The table has two input cells, one for its row values and one for its column values. */
    public boolean spansBoth() {
        // Each test reads one bit, so other bits never change the answer; flags 0x0C gives true
        // here and in isLowerOnly.
        return (flags & 0x08) != 0;
    }

    /** A one-input table whose input cell takes the values of the table's first row. */
    public boolean isLowerOnly() {
        return (flags & 0x04) != 0;
    }

    public boolean isLowerOpen() {
        return (flags & 0x10) != 0;
    }

    public boolean isUpperOpen() {
        return (flags & 0x20) != 0;
    }
}

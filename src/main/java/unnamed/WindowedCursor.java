/*
 * Presents a base cursor as a grid padded to a fixed size. The constructor fixes the grid size and
 * the limit from which cells are empty. getMaxSize and getPadding report the current cell,
 * rowIndex and columnIndex. getDepth and isActive pass straight through to the base, and reset
 * rewinds the base together with the current cell and both flags.
 */
package unnamed;

/**
 * The cells of a base cursor padded to a size: with padRows the grid has size rows and the base's
 * columns, else the base's rows and size columns; cells past the base's (from limit on) are empty.
 * rowIndex and columnIndex are the current cell; matched tells whether it is the base's current
 * cell, baseValid whether the base still has one.
 */
public abstract class WindowedCursor extends AbstractCursor {
    public final PlaybackCursor base;
    /** The base's rows (padRows) or columns. */
    public final int limit;
    public final int rowCount;
    public final int columnCount;
    public int rowIndex;
    /**
     * Starts at -1, before the first column; reset restores this value.
     */
    public int columnIndex = -1;
    public boolean matched = true;
    public boolean baseValid = true;

    public WindowedCursor(PlaybackCursor base, int size, boolean padRows) {
        this.base = base;
        if (padRows) {
            // For example, padRows with size 10, a base jump count of 4 and a base index of 3
            // gives 10 rows of 3 columns, with rows 4 to 9 empty.
            this.limit = base.getJumpCount();
            this.rowCount = size;
            this.columnCount = base.getIndex();
        } else {
            this.limit = base.getIndex();
            this.rowCount = base.getJumpCount();
            this.columnCount = size;
        }
    }

    @Override
    public int getMaxSize() {
        return rowIndex;
    }

    @Override
    public int getPadding() {
        return columnIndex;
    }

    @Override
    public int getDepth() {
        return base.getDepth();
    }

    @Override
    public boolean isActive() {
        return base.isActive();
    }

    @Override
    public void reset() {
        base.reset();
        rowIndex = 0;
        columnIndex = -1;
        matched = true;
        baseValid = true;
    }
}

/*
 * Walks a grid of rowCount rows by columnCount columns in row-major order while following a base
 * cursor. The matched flag says the base sits on the same cell, and getRoot then returns the
 * base's root instead of its tail. isInRange jumps to a cell and syncs with the base, and isValid
 * steps one cell forward, returning false after the last row. savedX and savedY hold the base's
 * last reported row and column.
 */
package unnamed;

public class TileRegionIterator extends AbstractGridCursor {
    public int savedX;
    public int savedY;

    public TileRegionIterator(PlaybackCursor base, int columns) {
        super(base, columns);
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int getPosition() {
        return columnCount - 1;
    }

    @Override
    public int getEndIndex() {
        return 0;
    }

    @Override
    public int getYPosition() {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return rowCount - 1;
    }

    @Override
    public int getVersion() {
        // This is the last row-major index; for 3 rows and 4 columns it is 11.
        return rowCount * columnCount - 1;
    }

    @Override
    public Value getLeftNode() {
        return EmptyValue.INSTANCE;
    }

    @Override
    public Value getTail() {
        return EmptyValue.INSTANCE;
    }

    @Override
    public Value getRoot() {
        return matched ? base.getRoot() : base.getTail();
    }

    @Override
    public boolean isValid() {
        // advance columnIndex, rowIndex
        if (++columnIndex >= columnCount) {
            if (++rowIndex >= rowCount) { // traversed all
                return false;
            }
            columnIndex = 0;
        }
        // find whether we share path with base
        if (matched) {
            if (base.isValid()) {
                savedX = base.getMaxSize();
                savedY = base.getPadding();
                // savedX is compared with row rowIndex and savedY with column columnIndex. A mismatch means base
                // has moved ahead, so this cursor yields empty samples until it catches up.
                if (savedY != columnIndex || savedX != rowIndex) {
                    matched = false;
                }
            } else {
                baseValid = false;
                matched = false;
            }
        } else {
            // While unmatched, the base is not advanced; it waits until this cursor reaches its
            // saved cell. Example: with the base at row 1, column 2 and the cursor at row 1,
            // column 0, the two match again two steps later.
            if (baseValid && savedY == columnIndex && savedX == rowIndex) {
                matched = true;
            }
        }
        return true;
    }

    @Override
    public boolean isInRange(int row, int column) {
        this.rowIndex = row;
        this.columnIndex = column;
        // Only the row is bounds-checked, and the cell is stored before the check.
        if (row >= rowCount) {
            return false;
        }
        if (base.isInRange(row, column)) {
            baseValid = true;
            savedX = base.getMaxSize();
            savedY = base.getPadding();
            matched = (savedX == rowIndex && savedY == columnIndex);
        } else {
            baseValid = false;
            matched = false;
        }
        return true;
    }

    @Override
    public boolean isWritable() {
        return true;
    }

    @Override
    public PlaybackCursor withFilter(EvalContext fop) {
        // The filtered base is wrapped with rowCount as the second constructor argument.
        return new TileRegionIterator(base.withFilter(fop), rowCount);
    }
}

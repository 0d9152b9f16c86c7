package unnamed;

/**
 * Walks every cell of a full rowCount by columnCount grid, row by row. It gives base's sample only
 * while base sits on the same cell.
 */
public class TileRegionIterator extends AbstractGridCursor {
    public int savedX;
    public int savedY;

    public TileRegionIterator(PlaybackCursor base, int columns) {
        super(base, columns);
    }

    @Override
    public int getMinX() {
        return 0;
    }

    @Override
    public int getLastX() {
        return columnCount - 1;
    }

    @Override
    public int getMinY() {
        return 0;
    }

    @Override
    public int getFirstY() {
        return 0;
    }

    @Override
    public int getLastY() {
        return rowCount - 1;
    }

    @Override
    public int getLastIndex() {
        // For example, 3 rows by 4 columns gives a last index of 11.
        return rowCount * columnCount - 1;
    }

    @Override
    public Value getDefaultValue() {
        return EmptyValue.INSTANCE;
    }

    @Override
    public Value getEmptySample() {
        return EmptyValue.INSTANCE;
    }

    @Override
    public Value getSample() {
        return matched ? base.getSample() : base.getEmptySample();
    }

    @Override
    public boolean advance() {
        // advance x, y
        if (++x >= columnCount) {
            if (++y >= rowCount) { // traversed all
                return false;
            }
            x = 0;
        }
        // find whether we share path with base
        if (matched) {
            if (base.advance()) {
                savedX = base.getMaxSize();
                savedY = base.getPadding();
                // savedX is compared with row y and savedY with column x. A mismatch means base
                // has moved ahead, so this cursor yields empty samples until it catches up.
                if (savedY != x || savedX != y) {
                    matched = false;
                }
            } else {
                // Once base is exhausted, nothing can match again until the next seek.
                baseValid = false;
                matched = false;
            }
        } else {
            // base is not advanced while unmatched; the cursor waits here until its own position
            // reaches base's saved position.
            if (baseValid && savedY == x && savedX == y) {
                matched = true;
            }
        }
        return true;
    }

    @Override
    public boolean seek(int row, int column) {
        // The position is stored even when row is out of range and false is returned.
        this.y = row;
        this.x = column;
        if (row >= rowCount) {
            return false;
        }
        if (base.seek(row, column)) {
            baseValid = true;
            savedX = base.getMaxSize();
            savedY = base.getPadding();
            matched = (savedX == y && savedY == x);
        } else {
            baseValid = false;
            matched = false;
        }
        return true;
    }

    @Override
    public boolean canSkip() {
        return true;
    }

    @Override
    public PlaybackCursor copyWith(EvalContext fop) {
        return new TileRegionIterator(base.copyWith(fop), initialColumns);
    }
}

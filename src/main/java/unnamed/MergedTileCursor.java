/*
 * Serves a sparse block holding one stored cell. getItem answers every position, while isValid,
 * isInRange and isSet step a three-state cursor (state) to that single cell. withIndex and subset
 * cut out one row or column, and onAttach shifts the cell as the evaluated cell moves.
 */
package unnamed;

/**
 * A rows x cols block in which only the cell at (row, col) holds value; every other cell reads as
 * defaultValue. A cell outside the block, or a value equal to the default, leaves no set cell.
 */
public class MergedTileCursor extends CursorBase {
    public Value value;
    public int rows;
    public int cols;
    public int row;
    public int col;
    /** -1 before the cell, 0 on it, 1 past it. */
    public int state = -1;

    public MergedTileCursor(Value value, Value defaultValue, int depth, int rows, int cols, int row, int col,
            int rowOrigin, int columnOrigin, boolean trackRows, boolean trackColumns) {
        super(depth, defaultValue, rowOrigin, columnOrigin, trackRows, trackColumns);
        this.value = value;
        this.rows = rows;
        this.cols = cols;
        this.row = row;
        this.col = col;
    }

    public MergedTileCursor(MergedTileCursor o) {
        this(o.value, o.defaultValue, o.depth, o.rows, o.cols, o.row, o.col, o.rowOrigin, o.columnOrigin, o.trackRows, o.trackColumns);
        // The copy keeps the cursor state, so withFilter returns a copy at the same step.
        this.state = o.state;
    }

    private boolean hasCell() {
        // A cell outside the block or equal to the default counts as no set cell at all.
        return row >= 0 && row < rows && col >= 0 && col < cols && !AbstractCursor.containsOrEquals(value, defaultValue);
    }

    @Override
    public Value getRoot() {
        return value;
    }

    @Override
    public Value getItem(int r, int c) {
        return r == row && c == col ? value : defaultValue;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void reset() {
        state = -1;
    }

    @Override
    public boolean isValid() {
        // The first call after construction or reset answers true if there is a set cell; every
        // later call answers false until reset.
        if (state < 0 && hasCell()) {
            state = 0;
            return true;
        }
        state = 1;
        return false;
    }

    /** Moves to the first set cell at or after (r, c). */
    @Override
    public boolean isInRange(int r, int c) {
        // With the cell at (2, 3): (1, 5) and (2, 3) move onto it and answer true, while (2, 4)
        // and (3, 0) lie past it and answer false.
        if (!hasCell() || r > row || (r == row && c > col)) {
            state = 1;
            return false;
        }
        state = 0;
        return true;
    }

    @Override
    public boolean isSet(int index) {
        // A flat index counts row by row: with 4 columns, index 11 is (2, 3).
        return isInRange(index / cols, index % cols);
    }

    @Override
    public int getEndIndex() {
        return hasCell() ? row : -1;
    }

    @Override
    public int getFlags() {
        return hasCell() ? col : -1;
    }

    @Override
    public int getGroupCount() {
        return hasCell() ? row : -1;
    }

    @Override
    public int getPosition() {
        return hasCell() ? col : -1;
    }

    @Override
    public int getMaxSize() {
        return row;
    }

    @Override
    public int getPadding() {
        return col;
    }

    @Override
    public int getWidth() {
        // The cell's flat index, e.g. (2, 3) in 4 columns gives 11.
        return row * cols + col;
    }

    @Override
    public int getJumpCount() {
        return rows;
    }

    @Override
    public int getIndex() {
        return cols;
    }

    @Override
    public boolean isSingleIndex() {
        return cols < 2;
    }

    @Override
    public boolean contains(Value search) {
        return AbstractCursor.containsOrEquals(search, defaultValue);
    }

    @Override
    public PlaybackCursor withIndex(int r) {
        // The chosen row becomes a one-row block whose cell sits at row 0 and no longer follows
        // row moves; any other row is all default.
        return r == row ? new MergedTileCursor(value, defaultValue, depth, 1, cols, 0, col, rowOrigin, columnOrigin, false, trackColumns)
                : new DenseArrayType(defaultValue, depth, 1, cols);
    }

    @Override
    public PlaybackCursor subset(int c) {
        return c == col ? new MergedTileCursor(value, defaultValue, depth, rows, 1, row, 0, rowOrigin, columnOrigin, trackRows, false)
                : new DenseArrayType(defaultValue, depth, rows, 1);
    }

    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        return new MergedTileCursor(this);
    }

    /** The block follows the evaluated cell; the stored cell stays put, so it moves the other way. */
    @Override
    public void onAttach(EvalContext context) {
        if (trackRows && context.row != rowOrigin) {
            // E.g. origin row 5 and evaluated row 7: the block moves down 2, so the cell's row
            // drops by 2 and the origin becomes 7.
            row -= context.row - rowOrigin;
            rowOrigin = context.row;
        }
        if (trackColumns && context.column != columnOrigin) {
            col -= context.column - columnOrigin;
            columnOrigin = context.column;
        }
    }
}

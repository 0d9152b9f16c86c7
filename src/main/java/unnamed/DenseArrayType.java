/*
 * A cursor over a rows x cols block in which every cell is fill. position walks the cells in
 * row-major order: isValid advances one step, while isSet and isInRange jump straight to a cell.
 * The getters derive the current row and column from position. A block of EmptyValue, or with no
 * rows or columns, has no cells, and its bounds report -1.
 */
package unnamed;

/**
 * A rows x cols block of cells that all hold the same value, such as the empty cells of a range
 * past the used area. Cells holding EmptyValue count as not set, so such a block is walked
 * without stopping anywhere. Rows are the jumps and columns the index, as in the other cursors.
 */
public class DenseArrayType extends AbstractCursor {
    public final Value fill;
    public final int depth;
    public final int rows;
    public final int cols;
    /** Row-major position of the current cell; -1 before the first. */
    public int position = -1;

    public DenseArrayType(Value fill, int rows, int cols) {
        // Depth 4 is used when no depth is given.
        this(fill, 4, rows, cols);
    }

    public DenseArrayType(Value fill, int depth, int rows, int cols) {
        this.fill = fill;
        this.depth = depth;
        this.rows = rows;
        this.cols = cols;
    }

    private boolean hasCells() {
        // This is an identity test: only the EmptyValue.INSTANCE singleton counts as empty.
        return fill != EmptyValue.INSTANCE && rows > 0 && cols > 0;
    }

    @Override
    public Value getItem(int row, int column) {
        return fill;
    }

    @Override
    public Value getRoot() {
        return position >= 0 ? fill : null;
    }

    @Override
    public void reset() {
        position = -1;
    }

    @Override
    public boolean isValid() {
        // Advances one step and reports whether a cell was reached. In a 2 x 3 block positions 0
        // to 5 are visited, and the seventh call returns false without moving.
        if (!hasCells() || position + 1 >= rows * cols) {
            return false;
        }
        position++;
        return true;
    }

    @Override
    public boolean isSet(int index) {
        if (!hasCells() || index < 0 || index >= rows * cols) {
            return false;
        }
        // An index outside 0..rows * cols - 1 leaves position where it was.
        position = index;
        return true;
    }

    @Override
    public boolean isInRange(int row, int column) {
        // Row 1, column 2 of a 2 x 3 block is index 1 * 3 + 2 = 5.
        return isSet(row * cols + column);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public int getIndex() {
        return cols;
    }

    @Override
    public int getJumpCount() {
        return rows;
    }

    /** Current row. */
    @Override
    public int getMaxSize() {
        // Position 5 with 3 columns is row 1. Before the first step, position -1 gives row 0
        // because Java division truncates toward zero.
        return position / cols;
    }

    /** Current column. */
    @Override
    public int getPadding() {
        // Position 5 with 3 columns is column 2; before the first step, -1 % cols gives -1.
        return position % cols;
    }

    /** First row with a set cell, -1 when there is none. */
    @Override
    public int getEndIndex() {
        return hasCells() ? 0 : -1;
    }

    @Override
    public int getGroupCount() {
        // The last row with a set cell, rows - 1, since every row is filled.
        return hasCells() ? rows - 1 : -1;
    }

    /** First column with a set cell, -1 when there is none. */
    @Override
    public int getFlags() {
        return hasCells() ? 0 : -1;
    }

    @Override
    public int getPosition() {
        // The last column with a set cell, cols - 1, since every column is filled.
        return hasCells() ? cols - 1 : -1;
    }

    @Override
    public PlaybackCursor withIndex(int row) {
        // Every row holds the same cells, so the row asked for doesn't matter: the result is a new
        // 1 x cols cursor that starts before its first cell.
        return new DenseArrayType(fill, depth, 1, cols);
    }

    @Override
    public PlaybackCursor subset(int column) {
        return new DenseArrayType(fill, depth, rows, 1);
    }

    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        return new DenseArrayType(fill, depth, rows, cols);
    }

    @Override
    public boolean contains(Value search) {
        // Matches only the very same fill object, not merely an equal value.
        return search == fill;
    }
}

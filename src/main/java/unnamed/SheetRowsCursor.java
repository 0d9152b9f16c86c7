/*
 * Presents a rectangular grid of Values as a cursor; the second constructor fills the grid once
 * from cached rows, and every later query reads only that grid. position walks the grid row-major:
 * isValid steps to the next non-empty cell, isSet and isInRange jump straight to one, and getRoot,
 * getMaxSize and getPadding read the cell, row and column at position. withIndex, subset and
 * withFilter build new cursors over one row, one column or the same grid.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The cells firstRow..lastRow x firstCol..lastCol of an external sheet known only by its cached
 * row (RowCells: rowIndex and the CellWriters of its cells, keyed by column); the cells of other
 * rows are empty, and empty cells count as not set. Rows are the jumps and columns the index.
 */
public class SheetRowsCursor extends AbstractCursor {
    public final EvalContext context;
    public final Value[][] grid;
    /** Row-major position of the current cell; -1 before the first. */
    public int position = -1;

    public SheetRowsCursor(EvalContext context, Value[][] grid) {
        this.context = context;
        this.grid = grid;
    }

    public SheetRowsCursor(EvalContext context, RowCells rowCells, int firstRow, int firstCol, int lastRow, int lastCol) {
        // One grid cell per cell of the window: rows 3 to 5 and columns 2 to 4 give a 3 x 3 grid.
        this(context, new Value[lastRow - firstRow + 1][lastCol - firstCol + 1]);
        for (int r = 0; r < grid.length; r++) {
            int at = rowCells.indexOfRow(firstRow + r);
            // A negative index means the row is not cached, and the null list then leaves the
            // whole row empty.
            fillRow(grid[r], context, at < 0 ? null : rowCells.getRow(at), firstCol);
        }
    }

    /** The values of the cached cells from firstCol into row; empty where the row has none. */
    static void fillRow(Value[] row, EvalContext context, ArrayList writers, int firstCol) {
        // Filling first leaves empty every column that has no cached writer.
        java.util.Arrays.fill(row, EmptyValue.INSTANCE);
        if (writers == null) {
            return;
        }
        for (Object item : writers) {
            CellWriter writer = (CellWriter) item;
            // Keys are absolute columns: key 5 with firstCol 2 lands at index 3, and keys outside
            // the window are skipped.
            int col = writer.getKey() - firstCol;
            if (col >= 0 && col < row.length) {
                row[col] = CanvasUtil.fromObject(ByteUtil2.parseValue(context.settings.book, writer.bytes, 0), context);
            }
        }
    }

    private int cols() {
        // An empty grid has no first row to measure, so it reports 0 columns.
        return grid.length == 0 ? 0 : grid[0].length;
    }

    private boolean setAt(int index) {
        // Index 7 in a grid of 3 columns is row 2, column 1.
        return grid[index / cols()][index % cols()] != EmptyValue.INSTANCE;
    }

    @Override
    public Value getItem(int row, int column) {
        return grid[row][column];
    }

    @Override
    public Value getRoot() {
        return position >= 0 ? grid[position / cols()][position % cols()] : null;
    }

    @Override
    public void reset() {
        position = -1;
    }

    @Override
    public boolean isValid() {
        int size = grid.length * cols();
        // The pre-increment starts at 0 from -1 and then resumes after the current cell: in a 2 x
        // 2 grid with only row 1, column 0 set, the first call tries 0, 1 and 2 and stops at 2.
        while (++position < size) {
            if (setAt(position)) {
                return true;
            }
        }
        // Parks on the last cell, so getRoot then returns that cell rather than null, and each
        // further call returns false at once.
        position = size - 1;
        return false;
    }

    @Override
    public boolean isSet(int index) {
        // Out-of-range indexes leave position where it was.
        if (index < 0 || index >= grid.length * cols()) {
            return false;
        }
        // Moves position even when the cell is empty.
        position = index;
        return setAt(index);
    }

    @Override
    public boolean isInRange(int row, int column) {
        // Row-major index: row 1, column 2 with 3 columns is 5.
        return isSet(row * cols() + column);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public int getDepth() {
        return 8;
    }

    @Override
    public int getIndex() {
        return cols();
    }

    @Override
    public int getJumpCount() {
        return grid.length;
    }

    /** Current row. */
    @Override
    public int getMaxSize() {
        return position / cols();
    }

    /** Current column. */
    @Override
    public int getPadding() {
        return position % cols();
    }

    /** First row with a set cell, -1 when there is none. */
    @Override
    public int getEndIndex() {
        for (int i = 0; i < grid.length * cols(); i++) {
            if (setAt(i)) {
                return i / cols();
            }
        }
        return -1;
    }

    /** Last row with a set cell, -1 when there is none. */
    @Override
    public int getGroupCount() {
        for (int i = grid.length * cols() - 1; i >= 0; i--) {
            if (setAt(i)) {
                return i / cols();
            }
        }
        return -1;
    }

    /** First column with a set cell, -1 when there is none. */
    @Override
    public int getFlags() {
        for (int c = 0; c < cols(); c++) {
            for (Value[] row : grid) {
                if (row[c] != EmptyValue.INSTANCE) {
                    return c;
                }
            }
        }
        return -1;
    }

    /** Last column with a set cell, -1 when there is none. */
    @Override
    public int getPosition() {
        for (int c = cols() - 1; c >= 0; c--) {
            for (Value[] row : grid) {
                if (row[c] != EmptyValue.INSTANCE) {
                    return c;
                }
            }
        }
        return -1;
    }

    @Override
    public PlaybackCursor withIndex(int row) {
        // The one-row grid holds this grid's row array itself.
        return new SheetRowsCursor(context, new Value[][] {grid[row]});
    }

    @Override
    public PlaybackCursor subset(int column) {
        // Copies that column of every row into an n x 1 grid.
        Value[][] values = new Value[grid.length][1];
        for (int r = 0; r < grid.length; r++) {
            values[r][0] = grid[r][column];
        }
        return new SheetRowsCursor(context, values);
    }

    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        // Same grid under the new context, with position back at -1.
        return new SheetRowsCursor(context, grid);
    }

    @Override
    public boolean contains(Value search) {
        for (Value[] row : grid) {
            for (Value value : row) {
                // Identity is checked first; other pairs are compared by CanvasUtil.valuesEqual
                // with this cursor's context.
                if (value == search || CanvasUtil.valuesEqual(value, search, context)) {
                    return true;
                }
            }
        }
        return false;
    }
}

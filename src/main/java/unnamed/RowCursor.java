/*
 * Walks a rectangular block of a worksheet in column-major order, skipping missing cells and cells
 * of type 0. isValid advances current to the next stored cell, while isSet and isInRange jump
 * straight to a position. getRoot computes the current cell's value lazily and caches it until the
 * cursor moves. A finished walk restarts only after reset. subset and withIndex carve out one row
 * or one column as a new cursor, and withFilter copies the cursor with enabled set.
 */
package unnamed;

/**
 * A cursor over a block of a sheet's cells, rows firstRow..lastRow by columns
 * firstCol..lastCol, visiting the stored cells column by column (position = column * rows + row).
 */
public class RowCursor extends BaseCursor {
    public final Worksheet sheet;
    public final int firstRow;
    public final int firstCol;
    public final int lastRow;
    public final int lastCol;
    /** The position visited, -1 before the first. */
    public int current = -1;

    public RowCursor(EvalContext context, Worksheet sheet, int firstRow, int firstCol, int lastRow, int lastCol) {
        super(context, sheet.context);
        this.sheet = sheet;
        this.firstRow = firstRow;
        this.firstCol = firstCol;
        this.lastRow = lastRow;
        this.lastCol = lastCol;
    }

    private Cell cellAt(int row, int column) {
        // row and column are offsets from the block's corner. A missing cell gives null.
        CellHandle cell = sheet.getCell(firstRow + row, firstCol + column, false);
        return cell == null ? null : cell.cellData;
    }

    @Override
    public int getIndex() {
        // getIndex is the row count and getJumpCount the column count. For example, rows 2..5 give
        // 4.
        return lastRow - firstRow + 1;
    }

    @Override
    public int getJumpCount() {
        return lastCol - firstCol + 1;
    }

    @Override
    public int getSize() {
        // Example: a block of 4 rows by 3 columns has 12 positions, numbered 0..11.
        return getIndex() * getJumpCount();
    }

    @Override
    public int getDepth() {
        return 8;
    }

    @Override
    public Value getItem(int row, int column) {
        return toValue(cellAt(row, column));
    }

    @Override
    public Value getRoot() {
        // Before the first move, or after running off the end, there is no cell and so no value.
        if (current < 0 || currentCell == null) {
            return null;
        }
        if (currentValue == null) {
            currentValue = computeValue();
        }
        return currentValue;
    }

    @Override
    public void reset() {
        current = -1;
        currentCell = null;
        currentValue = null;
    }

    /** Moves on to the next stored cell. */
    @Override
    public boolean isValid() {
        int size = getSize();
        // Positions run down each column first. With 4 rows, position 6 is row 2 of column 1.
        while (++current < size) {
            Cell cell = cellAt(current % getIndex(), current / getIndex());
            if (cell != null && cell.type != 0) {
                currentCell = cell;
                // The cached value belongs to the previous cell, so it is dropped.
                currentValue = null;
                return true;
            }
        }
        // current is left at size, so further calls keep returning false until reset.
        currentCell = null;
        return false;
    }

    /** Moves to the position; whether a cell is stored there. */
    @Override
    public boolean isSet(int position) {
        // Unlike isValid, an out-of-range or empty position still becomes current.
        current = position;
        currentCell = position >= 0 && position < getSize() ? cellAt(position % getIndex(), position / getIndex()) : null;
        currentValue = null;
        return currentCell != null && currentCell.type != 0;
    }

    @Override
    public boolean isInRange(int row, int column) {
        return isSet(column * getIndex() + row);
    }

    /**
     * getWidth returns the current position. getPadding and getMaxSize return its row and column
     * offsets, or 0 before the first move.
     */
    @Override
    public int getWidth() {
        return current;
    }

    @Override
    public int getPadding() {
        return current < 0 ? 0 : current % getIndex();
    }

    @Override
    public int getMaxSize() {
        return current < 0 ? 0 : current / getIndex();
    }

    // The bounds of the block: first and last column (getEndIndex, getGroupCount), first and last
    // row (getFlags, getPosition), counted from the block's corner.

    @Override
    public int getEndIndex() {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return getJumpCount() - 1;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int getPosition() {
        return getIndex() - 1;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onAttach(EvalContext context) {
        this.context = context;
    }

    @Override
    public PlaybackCursor subset(int row) {
        // row is an offset from firstRow. The new cursor keeps every column of that row.
        return new RowCursor(context, sheet, firstRow + row, firstCol, firstRow + row, lastCol);
    }

    @Override
    public PlaybackCursor withIndex(int column) {
        return new RowCursor(context, sheet, firstRow, firstCol + column, lastRow, firstCol + column);
    }

    @Override
    public PlaybackCursor withFilter(EvalContext context) {
        RowCursor copy = new RowCursor(context, sheet, firstRow, firstCol, lastRow, lastCol);
        // Only the copy is enabled; this cursor is unchanged.
        copy.enabled = true;
        return copy;
    }
}

package unnamed;

/** Walks the stored cells of a range row by row (left to right); each cell comes with its row set. */
public class RangeCellIterator {
    protected final Cells cells;
    protected final int firstRow, lastRow, firstColumn, lastColumn;
    protected int row, column;
    /** 1 to walk the rows down, -1 to walk them up from lastRow. */
    protected int rowStep = 1;
    private Cell pending;

    public RangeCellIterator(Cells cells, CellRange range, boolean storedOnly, int mode) {
        this(cells, range.firstRow, range.lastRow, range.firstColumn, range.lastColumn);
    }

    protected RangeCellIterator(Cells cells, int firstRow, int lastRow, int firstColumn, int lastColumn) {
        this.cells = cells;
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumn;
        this.row = firstRow;
        this.column = firstColumn - 1;
    }

    public boolean hasNext() {
        while (pending == null) {
            if (++column > lastColumn) {
                column = firstColumn;
                row += rowStep;
            }
            if (row > lastRow || row < firstRow) {
                return false;
            }
            CellHandle cell = cells.getCell(row, column, false);
            if (cell != null && cell.cellData != null) {
                pending = cell.cellData;
                pending.row = row;
                pending.index = column;
            }
        }
        return true;
    }

    public Cell next() {
        hasNext();
        Cell cell = pending;
        pending = null;
        return cell;
    }

    /** The row of the last cell next gave. */
    public int currentRow() {
        return row;
    }
}

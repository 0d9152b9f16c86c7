/*
 * Ties a CellRange to its worksheet, turning block-relative positions into sheet cells.
 */
package unnamed;

/**
 * A block of cells of a worksheet, made by
 * Worksheet.createRange(firstRow, firstCol, totalRows, totalCols).
 */
public class CellGrid {
    public final CellRange range;
    public final Worksheet worksheet;

    public CellGrid(int firstRow, int firstColumn, int totalRows, int totalColumns, Worksheet worksheet) {
        // Counts become inclusive ends: first row 2 with 3 rows covers rows 2 to 4.
        this.range = new CellRange(firstRow, firstColumn, firstRow + totalRows - 1, firstColumn + totalColumns - 1);
        this.worksheet = worksheet;
    }

    public int getRowCount() {
        return range.getRowCount();
    }

    public int getColumnCount() {
        return range.getColumnCount();
    }

    /** The cell at row, column counted from the block's top left, made when missing. */
    public CellHandle getCell(int row, int column) {
        // Offsets are not checked against the block size, so any offset reaches the sheet.
        return worksheet.getCell(range.firstRow + row, range.firstColumn + column, true);
    }

    public String getSheetName() {
        return worksheet.context.name;
    }

    /** The grid's area on the sheet, and its bounds in drawing units. */
    public CellRange area;
    /**
     * The constructor sets neither area nor bounds; both stay null until assigned.
     */
    public GridBounds bounds;
}

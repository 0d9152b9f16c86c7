/*
 * Acts as a thin front for a worksheet. Cell lookup and column widths pass straight to the
 * Worksheet, and the size is taken from the ColumnCollection supplied at construction.
 */
package unnamed;

/** The cells of a worksheet, reached by row and column, with the sheet's columns. */
public class Cells {
    public final Worksheet sheet;
    public final ColumnCollection columns;

    public Cells(Worksheet sheet, ColumnCollection columns) {
        this.sheet = sheet;
        this.columns = columns;
    }

    /** The cell at the row and column (from 0); with create, made when it does not exist yet, else null then. */
    public CellHandle getCell(int row, int column, boolean create) {
        // Creation is decided entirely by the worksheet's getCell.
        return sheet.getCell(row, column, create);
    }

    /** Sets the width of the column in pixels. */
    public void setColumnWidth(int column, int pixels) {
        sheet.setColumnWidth(column, pixels);
    }

    /** Number of columns holding cells. */
    public int size() {
        // Counts the entries of the column collection, not the cells.
        return this.columns.size();
    }
}

/*
 * Holds the bounds and options of one cell scan over a Worksheet, all fixed at construction. A
 * scanner reads the row and column range, the direction, the cell-kind bits in mode and whether
 * empty cells are skipped.
 */
package unnamed;

/** The area a CellScanner walks: rows and columns (-1: unbounded), direction and what it visits. */
public class ScanArea {
    public final Worksheet sheet;
    public final int firstRow;
    /**
     * Column bounds are shorts, so they stay within the short range.
     */
    public final short firstColumn;
    public final int lastRow;
    public final short lastColumn;
    public final boolean reverse;
    /** Which cell kinds are visited, as bits (7: all). */
    public final int mode;
    public final boolean skipEmpty;

    public ScanArea(Worksheet sheet, int firstRow, short firstColumn, int lastRow, short lastColumn, boolean reverse, int mode, boolean skipEmpty) {
        this.sheet = sheet;
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
        this.reverse = reverse;
        this.mode = mode;
        this.skipEmpty = skipEmpty;
    }
}

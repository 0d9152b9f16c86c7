/*
 * Validates cell areas against the largest zero-based row and column indexes a sheet allows.
 */
package unnamed;

public class CellsHelper {
    public static final int MAX_ROW = 1048575;
    public static final int MAX_COLUMN = 16383;

    /**
     * Throws when the area is not a valid cell range of a sheet.
     */
    public static void checkRange(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        // For example, lastRow 1048576 fails, as does firstRow greater than lastRow, and both
        // throw code 6.
        if (firstRow < 0 || firstColumn < 0 || lastRow < firstRow || lastColumn < firstColumn
                || lastRow > MAX_ROW || lastColumn > MAX_COLUMN) {
            throw new CellsException(6, "Invalid cell range.");
        }
    }
}

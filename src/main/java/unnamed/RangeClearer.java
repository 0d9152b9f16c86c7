/*
 * Removes a run of a stored row's cells, first dropping each formula cell's entry from the sheet's
 * cell store.
 */
package unnamed;

/** Clears the cells of a row between two columns. */
public final class RangeClearer {
    private RangeClearer() {
    }

    /** Removes the row's cells in firstColumn..lastColumn, dropping the formulas they held. */
    public static void clear(Worksheet sheet, StoredRow row, int firstColumn, int lastColumn) {
        int[] range = new int[2];
        if (!row.findRange(firstColumn, lastColumn, range)) {
            // When the row has no cells in those columns, the row and the cached height are left
            // alone.
            return;
        }
        for (int position = range[0]; position <= range[1]; position++) {
            if (row.typeAt(position) == 5) {
                sheet.cellStore.remove(((FormulaCellValue) row.valueAt(position)).key);
            }
        }
        // The count is inclusive: positions 3 to 5 remove three entries.
        row.removeRange(range[0], range[1] - range[0] + 1);
        sheet.cachedTotalHeight = -1;
    }
}

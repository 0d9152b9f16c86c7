/*
 * Passes col as both the first and last column, so the cursor spans exactly one column over the
 * given rows.
 */
package unnamed;

/** The column col, rows firstRow..lastRow, of an external sheet known by its cached row. */
public class RowCellsCursor extends SheetRowsCursor {
    public RowCellsCursor(EvalContext context, RowCells rowCells, int col, int firstRow, int lastRow) {
        super(context, rowCells, firstRow, col, lastRow, col);
    }
}

/*
 * Adds nothing to RowCursor. It takes the same arguments in the same order and overrides no
 * behaviour.
 */
package unnamed;

/** The cells of a block of rows and columns of a worksheet, read where they are stored. */
public class RowRangeCursor extends RowCursor {
    public RowRangeCursor(EvalContext context, Worksheet sheet, int firstRow, int firstCol, int lastRow, int lastCol) {
        super(context, sheet, firstRow, firstCol, lastRow, lastCol);
    }
}

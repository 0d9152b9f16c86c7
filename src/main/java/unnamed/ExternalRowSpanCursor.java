/*
 * Builds a one-row cursor over columns firstCol to lastCol from a row's cell writers, then blanks
 * the columns at or past the row's column count. For example, with firstCol 2, lastCol 6 and
 * columns 4, indices 2 to 4 become empty.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One cached row of an external sheet, columns firstCol..lastCol (the cell writers of the row,
 * keyed by column); columns past the row's column count are empty.
 */
public class ExternalRowSpanCursor extends SheetRowsCursor {
    public ExternalRowSpanCursor(EvalContext context, ArrayList writers, int firstCol, int lastCol, int columns) {
        super(context, new Value[1][lastCol - firstCol + 1]);
        fillRow(grid[0], context, writers, firstCol);
        for (int c = Math.max(0, columns - firstCol); c < grid[0].length; c++) {
            grid[0][c] = EmptyValue.INSTANCE;
        }
    }
}

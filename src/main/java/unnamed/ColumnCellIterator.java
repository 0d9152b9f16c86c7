/*
 * Limits a RangeCellIterator to one column by passing that column as both the first and the last
 * column.
 */
package unnamed;

/** Walks the stored cells of one column from firstRow to lastRow. */
public class ColumnCellIterator extends RangeCellIterator {
    public ColumnCellIterator(Cells cells, int firstRow, int lastRow, int column, boolean storedOnly, int mode, boolean reverse) {
        super(cells, firstRow, lastRow, column, column);
    }
}

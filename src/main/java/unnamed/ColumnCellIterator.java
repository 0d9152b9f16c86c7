package unnamed;

/** Walks the stored cells of one column from firstRow to lastRow, or back from lastRow when reverse. */
public class ColumnCellIterator extends RangeCellIterator {
    public ColumnCellIterator(Cells cells, int firstRow, int lastRow, int column, boolean storedOnly, int mode, boolean reverse) {
        super(cells, firstRow, lastRow, column, column);
        if (reverse) {
            rowStep = -1;
            row = lastRow;
        }
    }
}

/*
 * Immutable CellView whose six bounds are fixed at construction and returned unchanged by the
 * overriding accessors; source and tail go straight to CellView.
 */
package unnamed;

/** Bounds of a rows x columns cursor: the rectangle holding its set cells. */
public class GridCellView extends CellView {
    public final int firstRow;
    public final int firstColumn;
    public final int lastRow;
    public final int lastColumn;
    public final int rows;
    public final int columns;

    /**
     * Nothing here checks that first precedes last or that rows and columns agree with the spans,
     * so callers must pass consistent values.
     */
    public GridCellView(PlaybackCursor source, Value tail, int firstRow, int firstColumn, int lastRow, int lastColumn, int rows, int columns) {
        super(source, tail);
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public int firstRow() {
        return firstRow;
    }

    @Override
    public int firstColumn() {
        return firstColumn;
    }

    @Override
    public int lastRow() {
        return lastRow;
    }

    @Override
    public int lastColumn() {
        return lastColumn;
    }

    @Override
    public int rows() {
        return rows;
    }

    @Override
    public int columns() {
        return columns;
    }
}

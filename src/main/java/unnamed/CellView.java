/*
 * Gives subclasses the job of reporting the row and column extents of a PlaybackCursor. first and
 * last flatten those extents into row-major positions, and a negative row stands for an empty
 * view.
 */
package unnamed;

/**
 * The bounds of a cursor, measured once when a view of it is made (see ViewCursor), and the value
 * its unset cells read as. A null tail is taken from the measured cursor.
 */
public abstract class CellView {
    public final PlaybackCursor source;
    public final Value tail;

    protected CellView(PlaybackCursor source, Value tail) {
        this.source = source;
        this.tail = tail;
    }

    public Value getTail() {
        return tail != null ? tail : source.getTail();
    }

    public abstract int firstRow();

    public abstract int firstColumn();

    public abstract int lastRow();

    public abstract int lastColumn();

    public abstract int rows();

    public abstract int columns();

    /** Row-major position of the first and last set cell; -1 when there is none. */
    public int first() {
        int row = firstRow();
        // For example, firstRow 2, columns 5 and firstColumn 3 give 2 * 5 + 3 = 13.
        return row < 0 ? -1 : row * columns() + firstColumn();
    }

    public int last() {
        int row = lastRow();
        // Uses the same formula as first, with the last row and last column.
        return row < 0 ? -1 : row * columns() + lastColumn();
    }
}

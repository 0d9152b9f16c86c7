/*
 * Subclasses supply the ordered row storage through indexOf, rowAt and insertRow, and the concrete
 * methods here are built on those three. getRow asks indexOf for a position, then either reads the
 * row there or, when allowed, inserts a new row at the insertion point, which keeps the rows
 * ordered. getCursor and peek go through the one-argument getRow, so they only look and never add
 * rows.
 */
package unnamed;

/** The stored rows of a sheet, ordered by row number and addressed by row or by position. */
public abstract class IndexStore {
    /** Position of row, or a negative insertion point. */
    public abstract int indexOf(int row);

    /** The row at a position; with cached the row's RowView is kept for later calls. */
    public abstract RowView rowAt(int position, boolean cached);

    /** Adds row at a position (from indexOf) and returns it. */
    public abstract RowView insertRow(int row, int position, boolean cached);

    /** The stored row of a row number, or null. */
    public RowView getRow(int row) {
        // Passes existingOnly true and cached false, so an absent row gives null and no RowView is
        // kept.
        return this.getRow(row, true, false, false);
    }

    /** The row; with existingOnly an absent row gives null, else it is added. */
    public RowView getRow(int row, boolean existingOnly, boolean cached, boolean shared) {
        // A negative result is an encoded insertion point, -(insertion position) - 1, which keeps
        // zero free to mean "found at position 0".
        int position = this.indexOf(row);
        if (position >= 0) {
            return this.rowAt(position, cached);
        }
        // Decodes the insertion point. Example: a new row that belongs at position 3 comes back
        // from indexOf as -4, and -(-4) - 1 = 3. The shared argument is not used here.
        return existingOnly ? null : this.insertRow(row, -position - 1, cached);
    }

    /** The record of a row number, or null. */
    public StoredRow getCursor(int row) {
        RowView view = this.getRow(row);
        // A missing row gives null instead of failing, so callers test the result.
        return view == null ? null : view.cursor;
    }

    /** The live cell at row and column, or null. */
    public CellHandle peek(int row, int column) {
        RowView view = this.getRow(row);
        // Looks the column up only in a row that is already stored; an absent row or cell gives
        // null.
        return view == null ? null : view.findCell(column);
    }

    /** Number of the last stored row, or -1 when there is none. */
    public abstract int getLastColumn();

    /** Reads the cell of key's column in row into key; null when the row has no such cell. */
    public abstract <T> T lookup(int row, T key, int mode);

    /** The filter column state attached to row, or null. */
    public abstract FilterSource getFilter(int row);

    /** The rows between two row numbers, in order (backwards when reverse). */
    public abstract RangeIterator rangeOf(int firstRow, int lastRow, boolean reverse);

    public abstract BlockWalker walk(int firstRow, int lastRow, boolean reverse);

    public abstract ScanIterator scan(int firstRow, int lastRow, boolean reverse);

    /** Moves the cells of one area to another. */
    public abstract void moveRange(CellRange from, CellRange to);

    public abstract void setHostSettings(TextPool settings);

    /** Forgets the RowViews kept for the rows. */
    public abstract void clear();
}

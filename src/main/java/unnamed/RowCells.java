/*
 * Serves two roles with separate fields. For a CellTable it looks up or adds cells in the owner's
 * current row. fetch and lookup return Cell holders, while find and insert return CellHandles
 * bound to a row position. remember is a hook through which every cell handed out by fetch and
 * insert passes, and a subclass may override it. As a cached row, indexOfRow and getRow answer
 * only for the single stored rowIndex.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The cells of one row: as a cached external-link row it keeps rowIndex and its cellWriters; as
 * the cell side of a CellTable it hands out Cell holders read from the table's row cursor.
 */
public class RowCells {
    public int rowIndex;
    public ArrayList cellWriters;
    public CellTable owner;

    public RowCells() {
    }

    public RowCells(CellTable owner) {
        this.owner = owner;
    }

    /** Reads the cell at a position of the row into a new holder. */
    public Cell lookup(int position) {
        // A negative position, as returned for a missing column, gives null.
        return position < 0 ? null : this.owner.row.readCell(position, new Cell());
    }

    /** The cell of column; with peek an absent cell gives null, with create it is added. */
    public Cell fetch(int column, boolean peek, boolean create) {
        StoredRow row = this.owner.row;
        int position = row.indexOfCell(column);
        if (position >= 0) {
            return this.remember(this.lookup(position));
        }
        // peek wins over create, so a peeking call never adds a cell.
        if (peek || !create) {
            return null;
        }
        Cell cell = new Cell(column);
        cell.styleIndex = -1;
        // A missing column comes back as -(insertion point) - 1, so -3 places the new cell at
        // position 2 and keeps the row ordered.
        row.put(-position - 1, cell);
        return this.remember(cell);
    }

    protected Cell remember(Cell cell) {
        return cell;
    }

    public void release() {
    }

    /** Position of the cell of column, or a negative insertion point. */
    public int indexOf(int column) {
        return this.owner.row.indexOfCell(column);
    }

    /** The live cell of column; with existingOnly an absent cell gives null, with create it is added. */
    public CellHandle find(int column, boolean existingOnly, boolean create) {
        int position = this.indexOf(column);
        if (position >= 0) {
            return new CellHandle(this.owner, position);
        }
        // Uses the same decoding as fetch. The new cell is inserted without refresh.
        return existingOnly || !create ? null : this.insert(column, -position - 1, false, true);
    }

    /** Adds an empty cell of column at a position of the row. */
    public CellHandle insert(int column, int position, boolean refresh, boolean create) {
        Cell cell = new Cell(column);
        cell.styleIndex = -1;
        this.owner.row.put(position, cell);
        return new CellHandle(this.owner, position, this.remember(cell), refresh);
    }

    public void reset() {
        this.release();
    }

    /** Number of columns of the cached external row. */
    public int columns;

    /** 0 when this cached row is row, else -1. */
    public int indexOfRow(int row) {
        return this.rowIndex == row ? 0 : -1;
    }

    /** The cell writers of the cached row. */
    public ArrayList getRow(int index) {
        return index == 0 ? this.cellWriters : null;
    }
}

/*
 * Iterates the stored cells of a ScanArea. A RangeIterator picks the stored rows, and each row's
 * cells are then walked by position. hasNext finds the next cell that passes the column bounds and
 * the empty-cell test and holds it in next. Repeated hasNext calls therefore return the same cell
 * until next() takes it. A negative bound in the area leaves that side open.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the stored cells of an area row by row, as live cells. */
public class CellScanner implements Iterator<CellHandle> {
    public final ScanArea area;
    public final RangeIterator rows;
    public RowView row;
    public int position;
    public CellHandle next;

    public CellScanner(ScanArea area) {
        this.area = area;
        IndexStore store = area.sheet.cellAccess.cells;
        // A negative lastRow means no row limit; store.getLastColumn() is then passed as the upper
        // bound.
        int last = area.lastRow < 0 ? store.getLastColumn() : area.lastRow;
        // A negative firstRow is raised to 0.
        this.rows = store.rangeOf(Math.max(area.firstRow, 0), last, area.reverse);
    }

    @Override
    public boolean hasNext() {
        while (this.next == null) {
            if (this.row != null && this.position < this.row.cellCount()) {
                int column = this.row.cursor.columnAt(this.position);
                // position moves on even when the cell is then skipped, so the loop always
                // advances.
                CellHandle cell = this.row.cellAt(this.position++);
                boolean inside = (this.area.firstColumn < 0 || column >= this.area.firstColumn)
                        && (this.area.lastColumn < 0 || column <= this.area.lastColumn);
                // With skipEmpty set, cells whose cellData.type is 0 are passed over.
                if (inside && (!this.area.skipEmpty || cell.cellData.type != 0)) {
                    this.next = cell;
                }
                continue;
            }
            if (!this.rows.hasNext()) {
                return false;
            }
            StoredRow cursor = this.rows.current();
            // The row view is fetched from the store by the cursor's row index, and the cell walk
            // starts over at 0.
            this.row = this.area.sheet.cellAccess.cells.getRow(cursor.getRowIndex());
            this.position = 0;
        }
        return true;
    }

    @Override
    public CellHandle next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        CellHandle cell = this.next;
        this.next = null;
        return cell;
    }
}

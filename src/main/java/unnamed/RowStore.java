/*
 * Keeps a sheet's row records in a list sorted by row number and hands out RowViews for them,
 * caching a view per row number when asked to. The binary search in indexOf is the basis of
 * lookup, getFilter and the range walkers, which between builds from the nearest positions inside
 * the requested rows. insertRow keeps each record's index equal to its list position. moveRange
 * and clear both empty the view cache, so views must be fetched again after either.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** The stored rows of a sheet in row order, with the RowViews kept for them. */
public class RowStore extends IndexStore {
    public final Worksheet sheet;
    /**
     * Sorted by row with no duplicate rows, as the binary search in indexOf needs; insertRow keeps
     * this order when it is given the insertion point from indexOf.
     */
    public final ArrayList<RowRecord> rows = new ArrayList<>();
    /**
     * Views by row number, filled only by rowAt when cached is true.
     */
    public final HashMap<Integer, RowView> views = new HashMap<>();
    public TextPool hostSettings;

    public RowStore(Worksheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Binary search for row that returns its position, or -(insertion point)-1 when the row is
     * absent; for rows 2, 5 and 9, row 6 ends with lo 2 and returns -3.
     */
    @Override
    public int indexOf(int row) {
        int lo = 0;
        int hi = this.rows.size() - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi goes past
            // Integer.MAX_VALUE.
            int mid = (lo + hi) >>> 1;
            int r = this.rows.get(mid).row;
            if (r < row) {
                lo = mid + 1;
            } else if (r > row) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return -lo - 1;
    }

    @Override
    public RowView rowAt(int position, boolean cached) {
        RowRecord record = this.rows.get(position);
        RowView view = this.views.get(record.row);
        if (view == null) {
            view = new RowView(new CellTable(this.sheet, null, record, false));
            if (cached) {
                this.views.put(record.row, view);
            }
        }
        return view;
    }

    @Override
    public RowView insertRow(int row, int position, boolean cached) {
        this.rows.add(position, new RowRecord(row, position));
        // Later records move one place up, so their index fields are renumbered to match their
        // list positions.
        for (int i = position + 1; i < this.rows.size(); i++) {
            this.rows.get(i).index = i;
        }
        return this.rowAt(position, cached);
    }

    @Override
    public int getLastColumn() {
        return this.rows.isEmpty() ? -1 : this.rows.get(this.rows.size() - 1).row;
    }

    @Override
    public <T> T lookup(int row, T key, int mode) {
        RowRecord record = this.getFilter(row);
        if (record == null || !(key instanceof Cell)) {
            return null;
        }
        int position = record.search(((Cell) key).column, 0);
        if (position < 0) {
            return null;
        }
        record.readCell(position, (Cell) key);
        return key;
    }

    @Override
    public RowRecord getFilter(int row) {
        int position = this.indexOf(row);
        return position < 0 ? null : this.rows.get(position);
    }

    /**
     * from rounds up to the first stored row at or after firstRow, and to rounds down to the last
     * one at or before lastRow. For rows 2, 5 and 9 with span 3..8, both become 1; a span holding
     * no rows gives from greater than to, so the walker yields nothing.
     */
    public RowWalker between(int firstRow, int lastRow, boolean reverse) {
        int from = this.indexOf(firstRow);
        from = from < 0 ? -from - 1 : from;
        int to = this.indexOf(lastRow);
        to = to < 0 ? -to - 2 : to;
        return new RowWalker(this, from, to, reverse);
    }

    @Override
    public RangeIterator rangeOf(int firstRow, int lastRow, boolean reverse) {
        return this.between(firstRow, lastRow, reverse);
    }

    @Override
    public BlockWalker walk(int firstRow, int lastRow, boolean reverse) {
        return this.between(firstRow, lastRow, reverse);
    }

    @Override
    public ScanIterator scan(int firstRow, int lastRow, boolean reverse) {
        return this.between(firstRow, lastRow, reverse);
    }

    /** Moves the cells of one area so that its first cell lands on the other's. */
    @Override
    public void moveRange(CellRange from, CellRange to) {
        int rowShift = to.firstRow - from.firstRow;
        int columnShift = to.firstColumn - from.firstColumn;
        ArrayList<Cell> moved = new ArrayList<>();
        for (int p = 0; p < this.rows.size(); p++) {
            RowRecord record = this.rows.get(p);
            if (record.row < from.firstRow || record.row > from.lastRow) {
                continue;
            }
            int[] range = new int[2];
            if (record.findRange(from.firstColumn, from.lastColumn, range)) {
                for (int i = range[0]; i <= range[1]; i++) {
                    Cell cell = record.readCell(i, null);
                    cell.row = record.row + rowShift;
                    // The column is narrowed to short after the shift is added.
                    cell.column = (short) (cell.column + columnShift);
                    moved.add(cell);
                }
                record.removeRange(range[0], range[1] - range[0] + 1);
            }
        }
        for (Cell cell : moved) {
            int position = this.indexOf(cell.row);
            if (position < 0) {
                position = -position - 1;
                // Target rows missing from the store are created without caching a view.
                this.insertRow(cell.row, position, false);
            }
            RowRecord record = this.rows.get(position);
            int at = record.search(cell.column, 0);
            // Each cell goes in at its column's slot, found by a search that starts from hint 0.
            record.put(at >= 0 ? at : -at - 1, cell);
        }
        // Cached views may still hold cells that have moved, so they are all dropped.
        this.views.clear();
    }

    @Override
    public void setHostSettings(TextPool settings) {
        this.hostSettings = settings;
    }

    @Override
    public void clear() {
        this.views.clear();
    }
}

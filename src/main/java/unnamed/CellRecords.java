/*
 * Keeps a sheet's comment records in a list, in insertion order until normalize sorts them by row
 * and then column.
 */
package unnamed;

/** The cell comments of a sheet, in the order they were added. */
public class CellRecords extends ItemListBase<CellRecord> {
    public final WorkbookSheet sheet;

    public CellRecords(WorkbookSheet sheet) {
        this.sheet = sheet;
    }

    public CellRecord get(int index) {
        return items.get(index);
    }

    public void add(CellRecord record) {
        items.add(record);
    }

    /** Orders the comments by row, then column, as they are written. */
    public void normalize() {
        items.sort((a, b) -> a.row != b.row ? Integer.compare(a.row, b.row) : Integer.compare(a.col, b.col));
    }

    /** Position of the comment of the cell, added when the cell has none. */
    public int reserveSlot(int row, int col) {
        // This is a linear search, so reserving n distinct cells costs about n²/2 comparisons.
        for (int i = 0; i < items.size(); i++) {
            CellRecord record = items.get(i);
            if (record.row == row && record.col == col) {
                return i;
            }
        }
        // New records are appended at the end, not at their sorted place. Indexes returned before
        // a later normalize may then point to a different record.
        items.add(new CellRecord(this, row, col));
        return items.size() - 1;
    }
}

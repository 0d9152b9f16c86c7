/*
 * Holds one table's area, row counts, columns and state as public fields. Columns belongs to the
 * table and finds columns by name, and invalidate flags the table's parts to be written again.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A table (list object) on a sheet: its area, header and totals rows, its columns, and the XML
 * map row it may be bound to.
 */
public class SheetTable {
    public final WorkbookSheet sheet;
    public int id;
    public String name;
    public String displayName;
    public int firstRow;
    public int lastRow;
    public int firstColumn;
    public int lastColumn;
    /**
     * A new table has one header row and no totals rows, so hasTotals is false until totalsRows is
     * set.
     */
    public int headerRows = 1;
    public int totalsRows;
    public final Columns columns = new Columns(this);
    public Hyperlink link;
    /** Row of the bound XML map data, or -1 when the table is not bound. */
    public int rowIndex = -1;
    /** Set when the table's area or columns changed and its parts must be written again. */
    public boolean dirty;

    public SheetTable(WorkbookSheet sheet) {
        this.sheet = sheet;
    }

    /** The table's columns, left to right. */
    public static class Columns extends ItemListBase<ColumnEntry> {
        public final SheetTable parent;

        public Columns(SheetTable parent) {
            this.parent = parent;
        }

        public ColumnEntry get(int index) {
            return items.get(index);
        }

        public ColumnEntry find(String name) {
            for (ColumnEntry column : items) {
                // Names match without regard to case; the first match wins, and null means no
                // column has the name.
                if (ByteUtil2.equalsIgnoreCase(column.name, name)) {
                    return column;
                }
            }
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        // Falls back to name when no display name is set.
        return displayName != null ? displayName : name;
    }

    public boolean hasTotals() {
        return totalsRows > 0;
    }

    public boolean isBound() {
        return rowIndex >= 0;
    }

    public void invalidate() {
        // Only raises the flag; nothing here clears it.
        dirty = true;
    }

    /** The position of the table in the sheet's sort order. */
    public int sortKey;
}

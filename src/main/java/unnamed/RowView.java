/*
 * Bundles a CellTable with its sheet, row record and live cells, and forwards row-level edits to
 * them. Flags change through CellTable, except the used bit, which is written straight into byte 0
 * of the row record. clear and invalidate release the cells handed out, so later reads go back to
 * the record.
 */
package unnamed;

/** A stored row of a sheet seen with its live cells: the row record (cursor) and the cells. */
public class RowView {
    public final CellTable table;
    public final Worksheet sheet;
    public final StoredRow cursor;
    public final RowCells cells;

    public RowView(CellTable table) {
        this.table = table;
        this.sheet = table.sheet;
        this.cursor = table.row;
        this.cells = table.cells;
    }

    /** The row's own style index, or -1 when it uses the default style. */
    public static int defaultStyleOf(StoredRow cursor) {
        return CellTable.getOwnerIndex(cursor);
    }

    public int cellCount() {
        return this.table.cellCount();
    }

    /** The live cell at a position of the row. */
    public CellHandle cellAt(int position) {
        return new CellHandle(this.table, position);
    }

    /** The live cell of column, or null. */
    public CellHandle findCell(int column) {
        return this.cells.find(column, true, false);
    }

    public void setHeight(int twips) {
        this.table.setRawHeight(twips);
    }

    public void setHidden(boolean hidden) {
        this.table.setHiddenFlag(hidden);
    }

    /** Bit 0x80 of the row flags: the row carries its own format. */
    public void setFormatted(boolean formatted) {
        this.table.setFlag(formatted);
    }

    /** Bit 0x20 of the row flags: the row holds data. */
    public void setUsed(boolean used) {
        // Read-modify-write of byte 0 that touches only bit 0x20: flags 0x80 become 0xA0 with used
        // true, and stay 0x80 with used false.
        byte flags = this.cursor.readByte(0);
        this.cursor.writeByte(0, (byte) (used ? flags | 0x20 : flags & ~0x20));
    }

    public boolean hasState() {
        return this.table.hasOverride();
    }

    public CellState state() {
        return this.table.getStyleInfo();
    }

    /** Copies the row record (height, flags, style) of another row. */
    public void copyFrom(RowView other) {
        this.table.copyFrom(other.table);
    }

    /** Drops the live cells handed out, so that they are read again. */
    public void invalidate() {
        this.cells.release();
    }

    /** Removes every cell of the row. */
    public void clear() {
        // Every entry from position 0 is removed first, and then the live cells are released so
        // none are reused for the emptied row.
        this.cursor.removeRange(0, this.cursor.size());
        this.cells.release();
    }

    public boolean isHidden() {
        return this.table.isHidden();
    }
}

/*
 * Keeps one row's cells in a list sorted by column, with a second list of per-cell flag ints at
 * the same positions, plus the row's height, default-height flag, style and four raw flag bytes.
 * Lookups binary-search the column order, so every writer must keep it: write inserts at the
 * position given, shift moves columns, and reindex restores the order by sorting. Many methods are
 * aliases forwarding to search, between, readCell or write. Callers find a position with search or
 * lowerBound, then read or write there.
 */
package unnamed;

import java.util.ArrayList;

/** One stored row: its record (flags, height, style) and its cells in column order. */
public class RowRecord implements FilterSource {
    public int row;
    /** Position in the store; negative once the row is removed. */
    public int index;
    /**
     * Four raw bytes addressed by index 0 to 3 through the byte accessors; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public final byte[] flagBytes = new byte[4];
    public short height;
    /**
     * Stays true until setHeight clears it or writeRecord copies the flag from a record.
     */
    public boolean defaultHeight = true;
    public int style;
    public final ArrayList<Cell> cells = new ArrayList<>();
    /**
     * One flag int per cell at the same position as in cells; write, removeRange and reindex
     * change both lists together, and flagsAt relies on that pairing.
     */
    public final ArrayList<Integer> cellFlags = new ArrayList<>();
    public int current = -1;

    public RowRecord(int row, int index) {
        this.row = row;
        this.index = index;
    }

    public int size() { return this.cells.size(); }
    public int getCount() { return this.cells.size(); }
    public int entryCount() { return this.cells.size(); }
    public int getIndex() { return this.index; }
    public void setIndex(int index) { this.index = index; }
    public int rowIndex() { return this.row; }
    public int getRowIndex() { return this.row; }
    public int getRow() { return this.row; }
    public int getRowId() { return this.row; }
    /**
     * Returns the style, like rowStyle, not the row.
     */
    public int getRowNumber() { return this.style; }
    /**
     * Both return the store position, the same value as getIndex.
     */
    public int rowState() { return this.index; }
    public int getRowStatus() { return this.index; }
    public int rowStyle() { return this.style; }
    public void setRowStyle(int style) { this.style = style; }

    public void setHeight(int twips) {
        // The cast keeps the low 16 bits, so 40000 twips is stored as -25536; any call marks the
        // height as explicit.
        this.height = (short) twips;
        this.defaultHeight = false;
    }

    public byte getFlags(int index) { return this.flagBytes[index]; }
    public void setFlags(int index, byte flags) { this.flagBytes[index] = flags; }
    public byte getFlagByte(int index) { return this.flagBytes[index]; }
    public void setFlagByte(int index, byte flags) { this.flagBytes[index] = flags; }
    public byte readByte(int index) { return this.flagBytes[index]; }
    public void writeByte(int index, byte value) { this.flagBytes[index] = value; }

    /** Mask 5 reads the height, 13 and 15 the style index as well. */
    public Bits readRecord(Bits into, int mask) {
        into.value = this.height;
        into.setDefault(this.defaultHeight);
        if (mask != 5) {
            into.index = this.style;
        }
        return into;
    }

    public void writeRecord(Bits bits, int mask) {
        // Height and default flag are written only for masks 5 and 15, the style for every mask
        // but 5, so mask 13 writes the style alone although reading with 13 also returns the
        // height.
        if (mask == 5 || mask == 15) {
            this.height = bits.value;
            this.defaultHeight = bits.isDefault();
        }
        if (mask != 5) {
            this.style = bits.index;
        }
    }

    public boolean isBuffered() { return false; }

    /** Puts the cells back in column order. */
    public void reindex() {
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 0; i < this.cells.size(); i++) {
            order.add(i);
        }
        // Sorting positions rather than cells lets each flag follow its cell; the ArrayList sort
        // is stable, so cells with the same column keep their relative order.
        order.sort((a, b) -> this.cells.get(a).column - this.cells.get(b).column);
        ArrayList<Cell> cells = new ArrayList<>();
        ArrayList<Integer> flags = new ArrayList<>();
        for (int i : order) {
            cells.add(this.cells.get(i));
            flags.add(this.cellFlags.get(i));
        }
        // Both lists are refilled in place because the fields are final.
        this.cells.clear();
        this.cells.addAll(cells);
        this.cellFlags.clear();
        this.cellFlags.addAll(flags);
    }

    public int columnAt(int position) { return this.cells.get(position).column; }
    public int keyAt(int position) { return this.cells.get(position).column; }

    public int lastColumn() {
        // -1 on an empty row; otherwise the column of the last stored cell, which is the largest
        // only while the order holds.
        return this.cells.isEmpty() ? -1 : this.cells.get(this.cells.size() - 1).column;
    }

    /** Position of column from start, or -(insertion point) - 1. */
    public int search(int column, int start) {
        // A negative start counts as 0. With columns 2, 5, 9 and column 7: mid 1 sees 5 so lo
        // becomes 2, mid 2 sees 9 so hi becomes 1, and the loop ends returning -3, meaning
        // insertion point 2.
        int lo = Math.max(start, 0);
        int hi = this.cells.size() - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int c = this.cells.get(mid).column;
            if (c < column) {
                lo = mid + 1;
            } else if (c > column) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return -lo - 1;
    }

    public int search(int column) { return this.search(column, 0); }
    public int indexOfCell(int column) { return this.search(column, 0); }
    public int findIndex(int column) { return this.search(column, 0); }
    public int toCellIndex(int column) { return this.search(column, 0); }
    public int locate(int column, int start) { return this.search(column, start); }

    public int relocateColumn(short column, int hint) {
        // A hint that already holds the column is returned without searching; otherwise the whole
        // row is searched, with the same negative result as search when the column is absent.
        return hint >= 0 && hint < this.cells.size() && this.cells.get(hint).column == column ? hint : this.search(column, 0);
    }

    public int lowerBound(int column) {
        int position = this.search(column, 0);
        // A miss becomes its insertion point, giving the first position whose column is at least
        // the given one: 2 for column 7 over columns 2, 5, 9, or size when every column is
        // smaller.
        return position >= 0 ? position : -position - 1;
    }

    public int nextPosition(int position, boolean backwards) {
        int next = backwards ? position - 1 : position + 1;
        // Stepping past either end gives -1 rather than an out-of-range position.
        return next >= 0 && next < this.cells.size() ? next : -1;
    }

    public int position() { return this.current; }

    public boolean findRange(int firstColumn, int lastColumn, int[] range) {
        range[0] = this.lowerBound(firstColumn);
        // The end is one before the first column above lastColumn. Over columns 2, 5, 9, columns 3
        // to 9 give positions 1 and 2 and true; columns 6 to 8 give 2 and 1, so false.
        range[1] = this.lowerBound(lastColumn + 1) - 1;
        return range[0] <= range[1];
    }

    public void shift(int position, int delta) {
        for (int i = position; i < this.cells.size(); i++) {
            // Only cells from position on move and flags stay put; the delta must not carry them
            // past earlier columns, or search stops finding them.
            this.cells.get(i).column += delta;
        }
    }

    /** Positions of the cells between two columns (-1 for either: unbounded). */
    public PositionWalker between(int firstColumn, int lastColumn, boolean reverse) {
        // Any negative bound counts as unbounded; when no cell lies between the columns, from ends
        // greater than to.
        int from = firstColumn < 0 ? 0 : this.lowerBound(firstColumn);
        int to = lastColumn < 0 ? this.cells.size() - 1 : this.lowerBound(lastColumn + 1) - 1;
        return new PositionWalker(this, from, to, reverse);
    }

    public CellIterator iterator() { return this.between(-1, -1, false); }
    /**
     * Only start, end and option reach between; offset and limit are not used.
     */
    public CellIterator iterator(int offset, int start, int end, int limit, boolean option) { return this.between(start, end, option); }
    public CellIterator iterate(int firstColumn, int lastColumn, boolean option) { return this.between(firstColumn, lastColumn, option); }
    public CellIterator iterateRange(int firstColumn, int lastColumn, boolean option) { return this.between(firstColumn, lastColumn, option); }
    public CellIterator rangeIterator(int start, int end, boolean option) { return this.between(start, end, option); }
    public CellIterator scan(int firstColumn, int lastColumn, boolean option) { return this.between(firstColumn, lastColumn, option); }
    public CellIterator cellsBetween(int firstColumn, int lastColumn, boolean option) { return this.between(firstColumn, lastColumn, option); }
    public CellIterator cellIterator() { return this.between(-1, -1, false); }
    public ColumnIterator cursor(int firstColumn, int lastColumn, boolean reverse) { return this.between(firstColumn, lastColumn, reverse); }

    /** Copies the cell at position into holder (a new holder when null). */
    public Cell readCell(int position, Cell holder) {
        Cell cell = this.cells.get(position);
        // The value object is shared with the stored cell, not cloned; the holder also gets this
        // row and the position.
        Cell into = holder == null ? new Cell() : holder;
        into.column = cell.column;
        into.type = cell.type;
        into.value = cell.value;
        into.styleIndex = cell.styleIndex;
        into.row = this.row;
        into.index = position;
        return into;
    }

    /**
     * These forms ignore the flags argument.
     */
    public Cell readCell(int position, Cell holder, int flags) { return this.readCell(position, holder); }
    public Cell fetchCell(int position, Cell holder, int flags) { return this.readCell(position, holder); }
    public Cell fetch(int position, Cell holder, int flags) { return this.readCell(position, holder); }
    public Cell read(int position, Cell holder, int flags) { return this.readCell(position, holder); }
    public Cell cellAt(int position, Cell holder, int flags) { return this.readCell(position, holder); }

    public int typeAt(int position) { return this.cells.get(position).type; }
    public int getType(int position) { return this.cells.get(position).type; }
    public Object valueAt(int position) { return this.cells.get(position).value; }
    public Object getValue(int position) { return this.cells.get(position).value; }
    public Object getItem(int position) { return this.cells.get(position).value; }
    public Object refAt(int position) { return this.cells.get(position).value; }

    public int getInt(int position) {
        Object value = this.cells.get(position).value;
        // Non-numeric or null values read as 0; fractional numbers are truncated by intValue.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String stringAt(int position) {
        Object value = this.cells.get(position).value;
        // Rich text gives its text, null stays null, and any other value gives its toString.
        return value instanceof RichTextRun ? ((RichTextRun) value).text : value == null ? null : value.toString();
    }

    public int stringIndexAt(int position) {
        Object value = this.cells.get(position).value;
        // -1 marks a value that is not rich text.
        return value instanceof RichTextRun ? ((RichTextRun) value).sstIndex : -1;
    }

    public void setStringIndex(int position, int stringIndex) {
        // Values that are not rich text are left unchanged.
        Object value = this.cells.get(position).value;
        if (value instanceof RichTextRun) {
            ((RichTextRun) value).sstIndex = stringIndex;
        }
    }

    public int styleAt(int position) { return this.cells.get(position).styleIndex; }
    public int flagsAt(int position) { return this.cellFlags.get(position); }
    public void setStyle(int position, int style) { this.cells.get(position).styleIndex = style; }
    public void setStyleAt(int position, int style) { this.cells.get(position).styleIndex = style; }

    /** The position of a value index: the cell of column in this row, or -1. */
    public int resolve(int row, int column) {
        int position = this.search(column, 0);
        // For a cell at column 4 in row 7, resolve(7, 4) gives its position and resolve(8, 4)
        // gives -1.
        return row == this.row && position >= 0 ? position : -1;
    }

    /** Stores a copy of cell at position: it replaces the cell of the same column there, else it is inserted. */
    public void write(int position, Cell cell, int flags) {
        // The copy takes column, type, value reference and style, so later changes to the caller's
        // Cell fields do not reach the row.
        Cell copy = new Cell(cell.column);
        copy.type = cell.type;
        copy.value = cell.value;
        copy.styleIndex = cell.styleIndex;
        // Position must be the insertion point, for example from lowerBound, or the column order
        // breaks; a position beyond the size throws from add.
        if (position < this.cells.size() && this.cells.get(position).column == cell.column) {
            this.cells.set(position, copy);
            this.cellFlags.set(position, flags);
        } else {
            this.cells.add(position, copy);
            this.cellFlags.add(position, flags);
        }
    }

    public void put(int position, Cell cell) { this.write(position, cell, 0); }
    public void putCell(int position, Cell cell) { this.write(position, cell, 0); }
    public void putCellWithFlags(int position, Cell cell, int flags) { this.write(position, cell, flags); }

    public void removeRange(int start, int count) {
        // Clearing a subList removes the range from the backing list; start plus count beyond the
        // size throws IndexOutOfBoundsException.
        this.cells.subList(start, start + count).clear();
        this.cellFlags.subList(start, start + count).clear();
    }

    public void compact(int extra, int reserve) {
        // Both arguments are ignored; only spare list capacity is released.
        this.cells.trimToSize();
        this.cellFlags.trimToSize();
    }

    public void truncate(int position, int count) {
        // A negative count removes everything from position on, so position 2 in a five-cell row
        // removes three cells.
        this.removeRange(position, count < 0 ? this.cells.size() - position : count);
    }

    public int firstIndex(int key, boolean backwards) {
        if (this.cells.isEmpty()) {
            return -1;
        }
        if (backwards) {
            // Backwards gives the last position with column at most key, or the last cell for a
            // negative key; over columns 2, 5, 9, key 6 gives 1 and key 1 gives -1.
            return key < 0 ? this.cells.size() - 1 : this.lowerBound(key + 1) - 1;
        }
        // Forward gives the first position with column at least key; key 10 over columns 2, 5, 9
        // gives lowerBound 3, past the end, so -1.
        int position = key < 0 ? 0 : this.lowerBound(key);
        return position < this.cells.size() ? position : -1;
    }
}

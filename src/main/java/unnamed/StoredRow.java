/*
 * Describes a row store that maps dense positions, 0 to size() - 1 in column order, to sheet
 * column numbers. Lookups such as indexOfCell, locate and relocateColumn return positions,
 * negative when the column is absent, so callers check the sign before indexing. Cell access, flag
 * bytes, styles and string indices are addressed by position, while the iterate and scan methods
 * take column bounds. Overlapping pairs such as rowIndex and getRowIndex, or put and putCell, are
 * separate abstract methods with no defaults, so every implementer supplies each one.
 */
package unnamed;

/**
 * One row of stored cells, addressed by position (0 to size() - 1, in column order). Reading a
 * cell fills the given holder, or returns the row's own live cell when the flags allow it.
 */
public interface StoredRow {
    /** Number of stored cells. */
    int size();

    int getCount();

    // ---- the row

    int getIndex();

    void setIndex(int index);

    int rowIndex();

    int getRowIndex();

    int getRow();

    int getRowId();

    int getRowNumber();

    /** Negative once the row has been removed. */
    int rowState();

    /**
     * rowState and getRowStatus are separate methods; only rowState carries the
     * negative-after-removal rule here.
     */
    int getRowStatus();

    int rowStyle();

    void setRowStyle(int style);

    void setHeight(int twips);

    byte getFlags(int index);

    void setFlags(int index, byte flags);

    byte getFlagByte(int index);

    void setFlagByte(int index, byte flags);

    byte readByte(int index);

    void writeByte(int index, byte value);

    Bits readRecord(Bits into, int mask);

    void writeRecord(Bits bits, int mask);

    boolean isBuffered();

    void reindex();

    // ---- positions and columns

    int columnAt(int position);

    int keyAt(int position);

    int lastColumn();

    /** Position of the cell in column, or a negative value when there is none. */
    int indexOfCell(int column);

    int search(int column);

    /** search starting from position start. */
    int search(int column, int start);

    int findIndex(int column);

    /** Position of column, searching from start; negative when absent. */
    int locate(int column, int start);

    int toCellIndex(int column);

    int nextPosition(int position, boolean backwards);

    int position();

    /** Fills range with the first and last positions between the columns; false when there are none. */
    boolean findRange(int firstColumn, int lastColumn, int[] range);

    /** Moves the cells from position by delta columns. */
    void shift(int position, int delta);

    // ---- walks over cell positions; -1 for both columns means the whole row

    CellIterator iterator();

    CellIterator iterator(int offset, int start, int end, int limit, boolean option);

    CellIterator iterate(int firstColumn, int lastColumn, boolean option);

    CellIterator iterateRange(int firstColumn, int lastColumn, boolean option);

    CellIterator rangeIterator(int start, int end, boolean option);

    CellIterator scan(int firstColumn, int lastColumn, boolean option);

    CellIterator cellsBetween(int firstColumn, int lastColumn, boolean option);

    CellIterator cellIterator();

    // ---- cells

    Cell fetchCell(int position, Cell holder, int flags);

    /**
     * Use the returned Cell rather than the holder: depending on flags, the row's own live cell
     * may come back instead of the filled holder.
     */
    Cell fetch(int position, Cell holder, int flags);

    Cell read(int position, Cell holder, int flags);

    Cell readCell(int position, Cell holder, int flags);

    Cell readCell(int position, Cell holder);

    Cell cellAt(int position, Cell holder, int flags);

    int typeAt(int position);

    int getType(int position);

    Object valueAt(int position);

    Object getValue(int position);

    int getInt(int position);

    String stringAt(int position);

    int stringIndexAt(int position);

    int styleAt(int position);

    int flagsAt(int position);

    void put(int position, Cell cell);

    void putCell(int position, Cell cell);

    void putCellWithFlags(int position, Cell cell, int flags);

    void write(int position, Cell cell, int flags);

    void setStyle(int position, int style);

    void setStyleAt(int position, int style);

    // ---- added for row edits

    /** Removes count cells from position start. */
    void removeRange(int start, int count);

    /** Position of column, searching from hint; negative when absent. */
    int relocateColumn(short column, int hint);

    /** First position whose column is at least column. */
    int lowerBound(int column);

    /** The stored item (value or flags) at a position. */
    Object getItem(int position);

    void setStringIndex(int position, int stringIndex);

    /** Removes the cells from position on: count of them, or all with -1. */
    void truncate(int position, int count);

    /** The first position at or after key (-1: the row's first), or the last one backwards. */
    int firstIndex(int key, boolean backwards);
}

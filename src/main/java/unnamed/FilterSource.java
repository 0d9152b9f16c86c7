/*
 * Extends a stored row with the lookups that loading and filtering need. These are an entry count,
 * references by position, value indices by row and column, column iteration in either direction,
 * and compaction.
 */
package unnamed;

/** The stored cells of one row being loaded or filtered, with what its cells refer to. */
public interface FilterSource extends StoredRow {
    int entryCount();

    /** The string or formula the cell at a position refers to. */
    Object refAt(int position);

    /** The value index the cell at row and column resolves to. */
    int resolve(int row, int column);

    /** Positions of the cells between two columns (-1: to the end). */
    ColumnIterator cursor(int firstColumn, int lastColumn, boolean reverse);

    /** Drops unused room, keeping extra free cells. */
    void compact(int extra, int reserve);
}

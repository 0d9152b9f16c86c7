package unnamed;

/** The cells of one stored row, by position. */
public interface FilterSource {
    int size();

    int entryCount();

    /** Type of the cell at a position: 4 a shared string, 5 a formula, -1 or 15 blank. */
    int typeAt(int position);

    /** The string or formula the cell at a position refers to. */
    Object refAt(int position);

    /** The value index the cell at row and column resolves to. */
    int resolve(int row, int column);

    IteratorNode iterator();

    IteratorNode rangeIterator(int firstColumn, int lastColumn, boolean reverse);

    ColumnIterator cursor(int firstColumn, int lastColumn, boolean reverse);

    /** Drops unused room, keeping extra free cells. */
    void compact(int extra, int reserve);
}

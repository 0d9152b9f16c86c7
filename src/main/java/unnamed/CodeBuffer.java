/*
 * Row storage for a sheet being loaded, addressed both by position in the buffer and by row
 * number. find maps a row number to a position, or to a negative insertion point when the row is
 * absent. cursor and cellIterator walk ranges forwards or in reverse. reserve and resize set aside
 * room ahead of inserts.
 */
package unnamed;

/** The rows of a sheet being loaded, each a FilterSource of cells, ordered by row number. */
public interface CodeBuffer {
    int count();

    /** The row at a position. */
    FilterSource get(int position);

    FilterSource filterAt(int position);

    /** Position of row searching from start, or a negative insertion point. */
    int find(int row, int start);

    /** Adds the row described by entry at a position, with room for capacity cells. */
    int insert(int position, FilterUtils entry, int capacity);

    /** Positions of the rows between two row numbers (-1: to the end). */
    ColumnIterator cursor(int firstRow, int lastRow, boolean reverse);

    CellIterator cellIterator(int row, int column, boolean reverse);

    /** The value index the cell at row and column resolves to. */
    int resolveCell(int row, int column);

    void reserve(int rows, int cellsPerRow);

    /** Grows (or with a negative count, trims) the room for rows. */
    void resize(int rows, int cellsPerRow);
}

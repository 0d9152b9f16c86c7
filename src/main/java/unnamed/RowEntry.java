/*
 * Adds per-cell queries to a stored row. getKind and setValue address cells by their position in
 * the row, not by column.
 */
package unnamed;

/** A row record whose cells carry a kind (4: a register reference) and may be shared. */
public interface RowEntry extends StoredRow {
    boolean isShared();

    int getKind(int position);

    /** Sets the value index (a register) of the cell at a position. */
    void setValue(int position, int value);
}

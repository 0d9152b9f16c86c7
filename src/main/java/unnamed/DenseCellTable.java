/*
 * Holds the settings and stores for a sheet's one-slot-per-row cell table: row count, load factor,
 * shared strings and cell store, all fixed at construction.
 */
package unnamed;

/** The cell table of a sheet with one slot per row, sized for rowCount rows. */
public class DenseCellTable extends CellTable {
    public final int rowCount;
    public final int loadFactor;
    public final SharedStringTable records;
    public final CellStore store;

    public DenseCellTable(int rowCount, int loadFactor, SharedStringTable records, CellStore store) {
        this.rowCount = rowCount;
        this.loadFactor = loadFactor;
        this.records = records;
        this.store = store;
    }
}

/*
 * Stores the column count, load factor, estimated used cell count, records table and cell store in
 * final fields at construction; nothing is checked and there is no logic of its own.
 */
package unnamed;

/** The cell table of a sheet keyed by cell, for sheets with few used cells. */
public class SparseCellTable extends CellTable {
    public final int columnCount;
    public final int loadFactor;
    public final int estimatedUsedCells;
    public final SharedStringTable records;
    public final CellStore store;

    public SparseCellTable(int columnCount, int loadFactor, int estimatedUsedCells, SharedStringTable records, CellStore store) {
        this.columnCount = columnCount;
        this.loadFactor = loadFactor;
        this.estimatedUsedCells = estimatedUsedCells;
        this.records = records;
        this.store = store;
    }
}

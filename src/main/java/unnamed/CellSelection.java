/*
 * Returns selected cells as CellGrid arrays, ordered as byColumn requests.
 */
package unnamed;

/** Selected cells as grids: with byColumn the column grid first, then the row grid. */
public interface CellSelection {
    CellGrid[] getGrids(boolean byColumn);
}

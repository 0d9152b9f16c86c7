/*
 * Exposes the cell selection an object refers to.
 */
package unnamed;

/** A selection of cells on a sheet. */
public interface CellAddress {
    CellSelection getSelection();
}

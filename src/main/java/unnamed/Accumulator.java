/*
 * Callback tested against the cell at the given index of a row.
 */
package unnamed;

/** Visits the cells of a row one by one; accept returns true for a cell that matches. */
public interface Accumulator
{
	boolean accept(StoredRow cursor, int index);
}

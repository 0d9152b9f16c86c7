/*
 * Anchor of a shared formula, moved by shift when rows or columns are inserted or deleted.
 */
package unnamed;

/** A formula shared by a block of cells, from firstRow on; array formulas are kept apart. */
public class SharedFormula
{
	public int firstRow;
	public boolean array;

	public boolean isArray() {
		return array;
	}

	public int firstColumn;

	/** Moves the formula's anchor when columns (or rows) at or after index are inserted or deleted. */
	public void shift(int index, int delta, WorkbookSheet owner, boolean columns) {
		if (columns) {
			if (this.firstColumn >= index) {
				// Clamping to index keeps an anchor that falls inside a deleted span at the
				// deletion point. firstColumn 10 with index 8 and delta -3 gives max(8, 7) = 8,
				// while inserting 2 at 5 moves 10 to 12.
				this.firstColumn = Math.max(index, this.firstColumn + delta);
			}
		} else if (this.firstRow >= index) {
			this.firstRow = Math.max(index, this.firstRow + delta);
		}
	}
}

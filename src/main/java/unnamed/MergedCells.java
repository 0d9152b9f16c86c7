/*
 * Keeps the sheet's merged CellRanges in the inherited items list and finds the one that covers a
 * given cell.
 */
package unnamed;

/** The merged ranges of a sheet. */
public class MergedCells extends ItemListBase<CellRange>
{
	@Override
	public CellRange get(int index) {
		return items.get(index);
	}

	/**
	 * Gives the same range as get.
	 */
	public CellRange getRange(int index) {
		return items.get(index);
	}

    /** The merged region holding the cell, or null. */
    public MergedRegion findAt(Worksheet sheet, int row, int column) {
        for (int i = 0; i < this.items.size(); i++) {
            CellRange range = this.get(i);
            // Bounds are inclusive on both ends; the first matching range in list order wins, and
            // each call makes a fresh MergedRegion.
            if (row >= range.firstRow && row <= range.lastRow && column >= range.firstColumn && column <= range.lastColumn) {
                MergedRegion region = new MergedRegion();
                region.range = range;
                return region;
            }
        }
        return null;
    }
}

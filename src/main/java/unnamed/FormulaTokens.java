/*
 * Pairs a formula's token bytes with the cell range it covers, which may be null. isSimple accepts
 * a rangeless or one-cell formula, and relocate shifts only the range and leaves the tokens as
 * they are.
 */
package unnamed;

public class FormulaTokens
{
	public CellRange range;
	public byte[] tokens;

	/** True when the shared or array formula covers one cell only, so it can stand alone. */
	public boolean isSimple() {
		return this.range == null || this.range.firstRow == this.range.lastRow && this.range.firstColumn == this.range.lastColumn;
	}

	/** Moves the tokens' range from the source area's origin to row and column. */
	public void relocate(WorkbookSheet context, CellRange source, int row, int column) {
		if (this.range != null) {
			// The shift is the target minus the source origin. Moving source origin (2,3) to row
			// 5, column 3 gives shifts 3 and 0, so a range over rows 2 to 4 becomes rows 5 to 7;
			// context is not read.
			int rowShift = row - source.firstRow;
			int columnShift = column - source.firstColumn;
			this.range = CellRange.of(this.range.firstRow + rowShift, this.range.firstColumn + columnShift,
					this.range.lastRow + rowShift, this.range.lastColumn + columnShift);
		}
	}

	public FormulaTokens(CellRange range, byte[] tokens) {
		this.range = range;
		this.tokens = tokens;
	}
}

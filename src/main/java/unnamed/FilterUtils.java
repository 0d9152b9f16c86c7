/*
 * Holds the row number, row index and sheet of one row entry.
 */
package unnamed;

public class FilterUtils
{
	public int row;
	public int rowIndex;

	public WorksheetImpl sheet;

	/** Starts a row entry of sheet at row. */
	public void init(int row, WorksheetImpl sheet) {
		this.row = row;
		// Every init resets rowIndex to -1, so no index carries over from an earlier row.
		this.rowIndex = -1;
		this.sheet = sheet;
	}
}

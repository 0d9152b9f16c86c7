/*
 * Holds a loading worksheet's column formats, its last used column, its stored rows and its
 * used-row range, which updateBounds recomputes from the row count.
 */
package unnamed;

import java.util.ArrayList;

/** The cell data of a worksheet being loaded: its column formats and its last used column. */
public class WorksheetImpl
{
	public final ArrayList<ColumnInfo> columns = new ArrayList<>();
	public short lastColumn;

	public CodeBuffer rows;
	public OleWorkbookReader owner;
	public int firstRow = -1;
	public int lastRow = -1;

	/** Takes the used rows from the stored rows. */
	public void updateBounds() {
		// rows must be set before this call. With no rows, both bounds become -1; with 5 rows they
		// become 0 and 4.
		this.firstRow = this.rows.count() > 0 ? 0 : -1;
		this.lastRow = this.rows.count() - 1;
	}
}

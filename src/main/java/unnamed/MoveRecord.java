/*
 * Holds one move in a revision log: the source and destination ranges, the sheet, and the nested
 * records.
 */
package unnamed;

/** Revision record of a moved range. */
public class MoveRecord extends RecordStream
{
	public CellRange source;
	public CellRange destination;
	public short sheetIndex;
	/** Changes made to the cells the move overwrote. */
	public final java.util.ArrayList<RecordStream> entries = new java.util.ArrayList<>();

	/**
	 * Returns the live list, so anything a caller adds lands in this record.
	 */
	public java.util.ArrayList<RecordStream> getEntries() {
		return entries;
	}
}

/*
 * Holds a changed range and one int value on top of a RecordStream.
 */
package unnamed;

/** Revision record of a changed range with one stored value. */
public class ColumnRecord extends RecordStream
{
	public CellRange range;
	public int value;
}

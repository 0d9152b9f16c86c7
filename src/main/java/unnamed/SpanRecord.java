/*
 * Adds a cell range and two short indexes to RecordStream, with no logic of its own.
 */
package unnamed;

/** Revision record of a changed span of a range, from startIndex to endIndex. */
public class SpanRecord extends RecordStream
{
	public CellRange range;
	public short startIndex;
	public short endIndex;
}

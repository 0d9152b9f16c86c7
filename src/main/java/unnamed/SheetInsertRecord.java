/*
 * Holds the position and name of an inserted sheet, with no logic.
 */
package unnamed;

/** Revision record of an inserted sheet: its position and name. */
public class SheetInsertRecord extends RecordStream
{
	public int position;
	public String name;
}

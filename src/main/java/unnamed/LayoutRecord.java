/*
 * Holds a sheet's name before and after, in two public fields.
 */
package unnamed;

/** Revision record of a renamed sheet. */
public class LayoutRecord extends RecordStream
{
	public String oldName;
	public String newName;
}

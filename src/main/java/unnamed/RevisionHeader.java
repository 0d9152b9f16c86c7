/*
 * A mutable holder with no logic. Every field stays null or zero until a caller sets it.
 */
package unnamed;

/** The header of one revision: its id, author, time and the sheets it knows. */
public class RevisionHeader
{
	public byte[] guid;
	public short sheetCount;
	public String userName;
	public long dateTime;
	public short revisionNumber;
	public int[] tabIds;
}

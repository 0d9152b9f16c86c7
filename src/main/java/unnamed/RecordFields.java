/*
 * Holds the parsed header fields of a revision record; copyTo passes on the revision id and the
 * three flags, but not size, action or sheetId.
 */
package unnamed;

/**
 * The 14-byte header of a revision record: its size, revision id, action, flags (accepted, undone,
 * delayed) and sheet id.
 */
public class RecordFields
{
	public int size;
	public int revisionId;
	public int action;
	public boolean accepted;
	public boolean undone;
	public boolean delayed;
	public int sheetId;

	public void copyTo(RecordStream record) {
		record.revisionId = revisionId;
		record.accepted = accepted;
		record.undone = undone;
		record.delayed = delayed;
	}
}

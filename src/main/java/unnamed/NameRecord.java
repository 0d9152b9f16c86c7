/*
 * A plain data holder with public fields; guid is kept as raw bytes.
 */
package unnamed;

/** Revision record of a cell comment: its cell, state, id, text span and text. */
public class NameRecord extends RecordStream
{
	/** 0: added, 1: deleted. */
	public int kind;
	public short row;
	public short column;
	public boolean hidden;
	public boolean flagged;
	public boolean deleted;
	public byte[] guid;
	public int start;
	public int end;
	public String text;
}

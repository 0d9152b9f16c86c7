/*
 * A RecordStream that keeps an unparsed revision record's type and data bytes as given.
 */
package unnamed;

/** A revision record kept as read: its type and data after the common header fields. */
public class RawChangeRecord extends RecordStream
{
	public final int type;
	public final byte[] data;

	public RawChangeRecord(int type, byte[] data) {
		this.type = type;
		this.data = data;
	}
}

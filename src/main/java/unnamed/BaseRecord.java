/*
 * Gives records a 16-bit id and a data size.
 */
package unnamed;

/** Base of the records: the record id and the size of its data. */
public abstract class BaseRecord
{
	public short sid;
	public int size;

	public BaseRecord() {
	}

	public BaseRecord(int sid) {
		// The cast keeps the low 16 bits, so 0x8000 becomes -32768.
		this.sid = (short) sid;
	}

	public BaseRecord(short sid, int size) {
		this.sid = sid;
		this.size = size;
	}
}

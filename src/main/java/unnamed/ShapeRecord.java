/*
 * Base of the parsed controls. Subclasses supply the type, and the 64-bit mask records which
 * properties the first block stores; it is read and changed one bit at a time.
 */
package unnamed;

/**
 * A parsed Forms 2.0 control: its class id, the property mask of its first block and the
 * properties read from it. getType is the index of the class id in ControlClassIds, 11 for raw data.
 */
public abstract class ShapeRecord extends FormControl
{
	public byte[] classId;
	/** Bit n is set when property n is stored. */
	public long mask;
	public ShapeProperties properties;

	public ShapeRecord(ShapeProperties properties) {
		this.properties = properties;
	}

	public abstract int getType();

	/** The control kind is the class id's index in ControlClassIds. */
	public int getKind() {
		return getType();
	}

	public boolean hasProperty(int bit) {
		// The unsigned shift keeps bit 63 usable. Java takes a long shift modulo 64, so bit must
		// be 0–63 to name a single property.
		return ((mask >>> bit) & 1L) != 0;
	}

	public void setProperty(int bit, boolean set) {
		if (set) {
			mask |= 1L << bit;
		} else {
			mask &= ~(1L << bit);
		}
	}

	/** Number of stream values (the text properties) that follow the property blocks. */
	public int streamInfo() {
		int type = getType();
		// Kinds 5, 8, 10 and 11 have no text properties stream; every other kind has one.
		return type == 5 || type == 8 || type == 10 || type == 11 ? 0 : 1;
	}
}

/*
 * Encodes a string into a record of type 133. It uses one byte per character when every encoded
 * byte pair looks ASCII and the full two-byte form otherwise. write then emits type, size, flags,
 * index and payload in that order, and the size counts everything after the 4-byte type and size
 * header.
 */
package unnamed;

/**
 * Record that stores a length-prefixed string.
 */
public class StringRecord extends BasePacket {

	public short index;
	public int flags;
	/**
	 *
	 * Constructs the record.
	 *
	 *
	 * @param strValue
	 *            The string value.
	 */
	public StringRecord(short cachedIndex, String strValue) {
		this.recordType = (short) 133;
		this.flags = 0;
		this.index = cachedIndex;
		byte[] strBytes = MathStringHelpers.encodeStringBytes( Charset2.unicode(), strValue);
		boolean isUnicode = false;
		for (int i = 0; i < strBytes.length; i++) {
			// The bytes are checked in pairs: the even-position byte must be at most 0x7f and the
			// odd-position byte must be zero, and any other pair switches to the two-byte form.
			if ((i % 2 == 0) ? ((strBytes[i] & 0xff) > 0x7f) : (strBytes[i] != 0x00)) {
				isUnicode = true;
				break;
			}

		}

		if (isUnicode) {
			int len = MathStringHelpers.computeLengthProduct(strValue, 2, 2);
			this.data = new byte[len];
			// The length byte keeps only the low 8 bits, so a string longer than 255 characters
			// wraps. Byte 1 is the form flag: 1 for two bytes per character, 0 for one.
			this.data[0] = (byte) strValue.length();
			this.data[1] = 1;
			System.arraycopy(strBytes, 0, this.data, 2, strBytes.length);
			// The 8 covers flags (4 bytes), index (2) and the two header bytes at the start of
			// data.
			size = (short) (8 + strValue.length() * 2);
		} else {
			this.data = new byte[strValue.length() + 2];
			this.data[0] = (byte) strValue.length();
			byte[] convertedegBytes = new byte[strValue.length()];
			this.data[1] = 0;
			// Only the even-position byte of each pair is kept; for "Hi" the data is 4 bytes and
			// the size is 10.
			for (int i = 0; i < convertedegBytes.length; i++) {
				convertedegBytes[i] = strBytes[2 * i];
			}
			System.arraycopy(convertedegBytes, 0, this.data, 2, convertedegBytes.length);
			size = (short) (8 + strValue.length());
		}
	}

	/**
	 * Writes this record into output stream.
	 *
	 * @param writer
	 *            The output stream.
	 */
	@Override
	public void write(BinaryWriter writer) {
		// The total written is size plus 4, so 14 bytes for "Hi".
		writer.writeShort(this.recordType);
		writer.writeShort(this.size);
		writer.writeInt(flags);
		writer.writeShort(index);
		writer.writeBytes(data);

	}

}

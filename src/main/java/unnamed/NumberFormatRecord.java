/*
 * A format record holding a type number and a text. encode fills the fields and serializes them
 * into data, while getString and getType read data back lazily and cache what they decode.
 */
package unnamed;

public class NumberFormatRecord extends BasePacket {
	/**
	 * Hides BasePacket's type field, which the constructor sets to the record number through
	 * super.type.
	 */
	public int type = -1;
	public String text;

	public NumberFormatRecord() {
		super.type = 1054;
	}

	/**
	 * Layout is bytes 0-1 type, 2-3 character count, byte 4 encoding flag, then text from byte 5.
	 */
	public void encode(String text, int type) {
        this.text = text;
        // Masked to 16 bits because only two bytes are stored, so a negative type still gives a
        // nonnegative value.
        this.type = type & 65535;
		size = (short) MathStringHelpers.computeLengthProduct(text, 2, 5);

		data = new byte[size];
            byte[] sUint16 = ByteUtil2.intToBytes(type);
            System.arraycopy(sUint16, 0, data, 0, 2);//int16 type
            byte[] strlength = ByteUtil2.intToBytes(text.length());
            System.arraycopy(strlength, 0, data, 2, 2);//int16 strlen
            data[4] = 0x01;//encoding flag, read back in getString()
            byte[] strBuffer = Charset2.unicode().encode(text);
            System.arraycopy(strBuffer, 0, data, 5, size - 5);
	}

	public String getString() {
		// Cached text wins; an empty string counts as absent and is decoded again.
		if (this.text != null && !"".equals(this.text)) {
			return this.text;
		}
		byte[] data = this.data;
        if (data != null && data.length > 0) {
			String decodeRange;
			// Flag 0 means single-byte text; encode always writes 1.
			if (data[4] == (byte) 0) {
				// single-byte characters: widen each to two bytes before decoding
				data = new byte[((data.length * 2) - 10)];
				for (int i = 0; i < this.data.length - 5; i++) {
					data[i * 2] = this.data[i + 5];
				}
				decodeRange = Charset2.unicode().decode(data);
			} else {
				decodeRange = Charset2.unicode().decode(this.data, 5, this.data.length - 5);
			}
			this.text = decodeRange;
			return this.text;
		}
		return "";
	}

	public int getType() {
		// type starts at -1, so a negative value means it has not yet been read from data.
		if (this.type >= 0) {
			return this.type;
		}
		if (this.data == null || this.data.length <= 0) {
			// Without data this returns 0 and does not cache it.
			return 0;
		}
		// Reads bytes 0-1 as an unsigned value and caches it, so later calls skip the read.
		this.type = ByteUtil2.readShort(this.data, 0) & 65535;
		return this.type;
	}

}

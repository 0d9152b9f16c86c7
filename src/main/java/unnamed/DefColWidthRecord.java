/*
 * Builds one fixed-size record; the constructor fills the type, size and data fields that
 * BasePacket holds.
 */
package unnamed;

public class DefColWidthRecord extends BasePacket {

	/**
	 * Two-byte payload holding the low 16 bits of value, under code 0x0055.
	 */
	public DefColWidthRecord(int value) {
		type = (short) 0x0055;
		size = 2;
		data = ByteUtil2.shortToBytes((short) (value & 65535));
	}
}

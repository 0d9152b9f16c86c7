package unnamed;

public class ShortValuePacket extends BasePacket {

	/**
	 * Two-byte payload holding the low 16 bits of value, under code 0x0055.
	 */
	public ShortValuePacket(int value) {
		code = (short) 0x0055;
		length = 2;
		bytes = ByteUtil2.shortToBytes((short) (value & 65535));
	}
}

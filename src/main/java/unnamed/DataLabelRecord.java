/*
 * Builds a six-byte record of type 0x1017 on top of BasePacket: the constructor writes the negated
 * width and the height as two 16-bit values, and setPosition later fills byte 4 from a position
 * code, so it must run after construction.
 */
package unnamed;

public class DataLabelRecord extends BasePacket {

	/**
	 * Both values are cast to short, so anything outside the 16-bit range is truncated; byte 4
	 * starts at zero until setPosition runs, and byte 5 is never written.
	 */
	public DataLabelRecord(int width,int height) {
		type = (short) 0x1017;
		size = 6;
		data = new byte[size];
		System.arraycopy(ByteUtil2.shortToBytes((short)-width), 0, data, 0, 2);
		System.arraycopy(ByteUtil2.shortToBytes((short)height), 0, data, 2, 2);
	}
	
	/**
	 * Codes not listed leave byte 4 unchanged, so an unknown code keeps the earlier value or zero;
	 * the autorotated flag is ORed in afterwards, e.g. code 7 with autorotation gives 3 | 8 = 11.
	 */
	public void setPosition(int position,boolean autorotated) {
		switch (position) {
		case 6:
		case 9:
			data[4] = 1;
			break;
		case 7:
		case 10:
			data[4] = 3;
			break;
		case 8:
		case 11:
			data[4] = 7;
			break;
		case 15:
			data[4] = (byte)2;
			break;
		case 16:
			data[4] = (byte)6;
			break;
		case 19:
			data[4] = (byte)2;
			break;
		case 20:
			data[4] = (byte)6;
			break;
		case 22:
		case 51:
			data[4] = (byte)2;
			break;
		case 23:
		case 52:
			data[4] = (byte)6;
			break;
		case 24:
		case 53:
			data[4] = (byte)1;
			break;
		case 25:
		case 54:
			data[4] = (byte)3;
			break;
		case 26:
		case 55:
			data[4] = (byte)7;
			break;
		case 29:
			data[4] = (byte)2;
			break;
		case 30:
			data[4] = (byte)6;
			break;
		case 31:
			data[4] = (byte)1;
			break;
		case 32:
			data[4] = (byte)3;
			break;
		case 33:
			data[4] = (byte)7;
		}
		
		if (autorotated) {
			data[4] |= 8;
		}
		
	}
}

/*
 * Builds a two-byte record whose first byte packs the four CellLinks flags into the inherited
 * data. With flag1 and flag8 set, it holds 0x19.
 */
package unnamed;

/**
 * The sheet print options record (0x1DD): the page setup's print flags in the first byte.
 * 
 */
public class PrintOptionsRecord extends ByteBackedValue {

	public PrintOptionsRecord(CellLinks flags) {
		recordType = 0x1dd;
		data = new byte[2];
		if (flags.flag1) {
			data[0] |= 0x01;
		}
		if (flags.flag2) {
			data[0] |= 0x02;
		}
		if (flags.flag4) {
			data[0] |= 0x04;
		}
		// 0x10 is set either way; flag8 only adds 0x08. The second byte stays zero.
		if (flags.flag8) {
			data[0] |= 0x10;
			data[0] |= 0x08;
		} else {
			data[0] |= 0x10;
		}
	}
}

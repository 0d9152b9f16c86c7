/*
 * Decodes the fixed header at offset into size, revision id, action, flag bits and sheet id, all
 * little-endian.
 */
package unnamed;

/** Reads the common header of revision records. */
public class BufferReader
{
	public static RecordFields readFields(byte[] data, int offset) {
		RecordFields f = new RecordFields();
		f.size = readInt(data, offset);
		f.revisionId = readInt(data, offset + 4);
		f.action = readShort(data, offset + 8);
		int flags = readShort(data, offset + 10);
		f.accepted = (flags & 1) != 0;
		f.undone = (flags & 2) != 0;
		f.delayed = (flags & 8) != 0;
		f.sheetId = readShort(data, offset + 12);
		return f;
	}

	private static int readShort(byte[] d, int at) {
		// Little-endian: the bytes 0x34 0x12 read as 0x1234.
		return (d[at] & 0xFF) | (d[at + 1] & 0xFF) << 8;
	}

	private static int readInt(byte[] d, int at) {
		// Reads two shorts, with the second shifted into the high half.
		return readShort(d, at) | readShort(d, at + 2) << 16;
	}
}

/*
 * Reads revision-log records from a byte source into a reusable buffer. recordType must already
 * hold the current type before a reader runs, because readData reads only the length word and the
 * data. readData then fills recordLength and replaces data. The other methods build change records
 * from data, or decode sub-records, ranges, GUIDs and formulas from a given array. Because data is
 * replaced on every readData call, anything decoded from it must be taken before the next record
 * is read. readEntry walks sub-records inside data, using a one-element array as an in/out cursor.
 */
package unnamed;

/**
 * Reads the records of a revision log stream: a 16-bit type, a 16-bit length and the data.
 * revisionLog receives the revisions (set by the caller); currentRevision is the one being read.
 */
public class RecordReader
{
	public final ByteSource input;
	/**
	 * Two-byte scratch buffer handed to readWord for the length word, reused for every record.
	 */
	public final byte[] header = new byte[2];
	public byte[] data;
	public int recordType;
	public int recordLength;
	public boolean inSubstream;
	public final Workbook2 workbook;
	public RevisionLog revisionLog;
	public RevisionEntry currentRevision;

	public RecordReader(ByteSource input, Workbook2 workbook) {
		this.input = input;
		this.workbook = workbook;
	}

	/** Reads the length word and the data of the current record. */
	public void readData() {
		recordLength = input.readWord(header);
		// Masking keeps only the low 16 bits, so the buffer size is always 0 to 65535.
		data = new byte[recordLength & 0xFFFF];
		input.read(data, 0, data.length);
	}

	/** Reads a cell change (type 315), keeping its data. */
	public RecordStream readCellChange() {
		return readRaw();
	}

	/** Reads a format change (type 330), keeping its data. */
	public RecordStream readFormatChange() {
		return readRaw();
	}

	private RecordStream readRaw() {
		// The type has to be set before this call; readData only reads the length and data, so it
		// never changes this value.
		int type = recordType;
		readData();
		RawChangeRecord record = new RawChangeRecord(type, data);
		// Parses the common header fields from the start of data and copies them onto the new
		// record.
		BufferReader.readFields(data, 0).copyTo(record);
		return record;
	}

	/**
	 * The formula of length bytes at offset, returned with its 2-byte length in front (so the
	 * caller moves on by the returned length minus 2); null when it does not fit the data.
	 */
	public byte[] readFormula(byte[] data, int offset, short length) {
		// Rejects non-positive lengths and spans past the end. For example, offset 10 with length
		// 8 on a 16-byte array returns null, since 18 > 16.
		if (length <= 0 || offset + length > data.length) {
			return null;
		}
		byte[] formula = new byte[length + 2];
		// The length prefix is little-endian: low byte first, then high byte.
		formula[0] = (byte) length;
		formula[1] = (byte) (length >> 8);
		System.arraycopy(data, offset, formula, 2, length);
		return formula;
	}

	public static byte[] readGuid(byte[] data, int offset) {
		byte[] guid = new byte[16];
		System.arraycopy(data, offset, guid, 0, 16);
		return guid;
	}

	/** A range stored as first row, last row, first column and last column, 16 bits each. */
	public static CellRange readRange(byte[] data, int offset) {
		return new CellRange(readShort(data, offset), readShort(data, offset + 4), readShort(data, offset + 2), readShort(data, offset + 6));
	}

	private static int readShort(byte[] d, int at) {
		// Little-endian unsigned 16-bit read, so bytes 0x34, 0x12 give 0x1234, never a negative
		// value.
		return (d[at] & 0xFF) | (d[at + 1] & 0xFF) << 8;
	}

	/** Reads the sub-record at position[0] (2-byte type, 2-byte length, data) and moves past it. */
	public RecordStream readEntry(int[] position) {
		int at = position[0];
		// Masked so that types and lengths above 0x7FFF come out positive rather than negative.
		int type = ByteUtil2.readShort(this.data, at) & 0xffff;
		int length = ByteUtil2.readShort(this.data, at + 2) & 0xffff;
		// copyOfRange pads with zeros if the stated length runs past the end of data. It throws
		// only when the start is beyond the array.
		byte[] body = java.util.Arrays.copyOfRange(this.data, at + 4, at + 4 + length);
		// Advances the shared cursor past the 4-byte header and the body. For example, a
		// sub-record at 10 with length 6 moves the cursor to 20, where the next call reads.
		position[0] = at + 4 + length;
		return new RawChangeRecord(type, body);
	}
}

package unnamed;

/**
 * Reads the records of a revision log stream: a 16-bit type, a 16-bit length and the data.
 * revisionLog receives the revisions (set by the caller); currentRevision is the one being read.
 */
public class RecordReader
{
	public final ByteSource input;
	public final byte[] header = new byte[2];
	public byte[] data;
	public int recordType;
	public int recordLength;
	public boolean inSubstream;
	public final Workbook2 workbook;
	public WorkbookInfo revisionLog;
	public RowInfo currentRevision;

	public RecordReader(ByteSource input, Workbook2 workbook) {
		this.input = input;
		this.workbook = workbook;
	}

	/** Reads the length word and the data of the current record. */
	public void readData() {
		recordLength = input.readWord(header);
		data = new byte[recordLength & 0xFFFF];
		input.read(data, 0, data.length);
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
		return (d[at] & 0xFF) | (d[at + 1] & 0xFF) << 8;
	}
}

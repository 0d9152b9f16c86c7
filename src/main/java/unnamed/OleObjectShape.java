/*
 * Holds an OLE object shape's data and metadata; updateFormat can fill an unknown (255) format
 * from the class id, and setNativeStream takes the payload from an Ole10Native stream.
 */
package unnamed;

/**
 * An OLE object shape of a sheet: its embedded data (or its link), the class id of the object and
 * the file format of the data (255 while unknown).
 */
public class OleObjectShape extends DrawingObject
{
	private static final String[][] EXCEL_CLASSES = {
		{"{00020820-0000-0000-C000-000000000046}", "5"}, {"{00020830-0000-0000-C000-000000000046}", "6"},
		{"{00020832-0000-0000-C000-000000000046}", "7"}, {"{00020833-0000-0000-C000-000000000046}", "16"}};

	public int id;
	public int format = 255;
	public byte[] data;
	public ClassId classId;
	public boolean embedded = true;
	public boolean linked;
	public int linkIndex = -1;
	/** True while the embedded data has not been found. */
	public boolean missing = true;
	/** The data came from an Ole10Native stream. */
	public boolean nativeData;

	/** An OLE object drawing (shape type 24) of the sheet's shapes. */
	public OleObjectShape(ShapeCollection sheet, Object parent) {
		super(sheet, 24, 0, parent);
	}

	public boolean isEmbedded() {
		return embedded;
	}

	public boolean isLinked() {
		return linked;
	}

	public void setClassId(ClassId classId) {
		this.classId = classId;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	/** Takes the format from the class id when it names a workbook and the format is unknown. */
	public void updateFormat() {
		// An already known format is never overwritten, and without a class id there is nothing to
		// match.
		if (format != 255 || classId == null) {
			return;
		}
		String id = classId.toString();
		for (String[] c : EXCEL_CLASSES) {
			// The match is on the class id's text form and is exact, including braces and letter
			// case.
			if (c[0].equals(id)) {
				format = Integer.parseInt(c[1]);
				return;
			}
		}
	}

	/** The data of an Ole10Native stream: a 4-byte size, then that many bytes. */
	public void setNativeStream(ByteOutput stream) {
		byte[] all = stream.toByteArray();
		// The size is little-endian: bytes 10 00 00 00 give 16.
		int size = (all[0] & 0xFF) | (all[1] & 0xFF) << 8 | (all[2] & 0xFF) << 16 | (all[3] & 0xFF) << 24;
		// The copy is capped by the bytes present: a size of 16 in a 12-byte stream copies the 8
		// bytes after the size.
		data = new byte[Math.min(size, all.length - 4)];
		System.arraycopy(all, 4, data, 0, data.length);
	}
}

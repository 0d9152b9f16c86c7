/*
 * A shape record with fresh default properties that keeps its persisted bytes and format unparsed
 * and reports type 11.
 */
package unnamed;

/**
 * A control's persisted data as loaded, before its class id is recognised (type 11).
 * format is the persistence kind; FORMAT_STREAM data starts with the class id.
 */
public class RawShapeRecord extends ShapeRecord
{
	public static final int FORMAT_STREAM = 3;

	public int format;
	public byte[] bytes;

	public RawShapeRecord(int format, byte[] bytes) {
		super(new ShapeProperties());
		this.format = format;
		this.bytes = bytes;
	}

	@Override
	public int getType() {
		return 11;
	}
}

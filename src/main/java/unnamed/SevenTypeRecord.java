package unnamed;

/** Control record of type 7 (class id KeyTable.SEVEN). */
public class SevenTypeRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public SevenTypeRecord(DrawingObject shape) {
		super(new ShapeProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 7;
	}
}

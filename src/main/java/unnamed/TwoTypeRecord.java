package unnamed;

/** Control record of type 2 (class id KeyTable.TWO). */
public class TwoTypeRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public TwoTypeRecord(DrawingObject shape) {
		super(new ExtendedShapeProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 2;
	}
}

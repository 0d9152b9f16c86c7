package unnamed;

/** Control record of type 3 (class id KeyTable.THREE). */
public class ThreeTypeRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public ThreeTypeRecord(DrawingObject shape) {
		super(new ExtendedShapeProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 3;
	}
}

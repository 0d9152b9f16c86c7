package unnamed;

/** Control record of type 8 (class id KeyTable.EIGHT). */
public class EightTypeRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public EightTypeRecord(DrawingObject shape) {
		super(new ShapeProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 8;
	}
}

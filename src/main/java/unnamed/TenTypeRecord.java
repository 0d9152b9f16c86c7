package unnamed;

/** Control record of type 10 (class id KeyTable.TEN). */
public class TenTypeRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public TenTypeRecord(DrawingObject shape) {
		super(new PictureProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 10;
	}
}

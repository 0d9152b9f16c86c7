/*
 * A shape record that carries a drawing object, reports control type 8 and starts from empty shape
 * properties.
 */
package unnamed;

/** Control record of type 8 (class id ControlClassIds.IMAGE). */
public class ImageRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public ImageRecord(DrawingObject shape) {
		super(new ShapeProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 8;
	}
}

/*
 * A shape record bound to one DrawingObject, created with its own new ShapeProperties.
 */
package unnamed;

/** Control record of type 7 (class id ControlClassIds.LABEL). */
public class LabelRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public LabelRecord(DrawingObject shape) {
		super(new ShapeProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 7;
	}
}

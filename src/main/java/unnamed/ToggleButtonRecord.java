/*
 * Gives ShapeRecord a fresh MorphDataProperties for each record and keeps the drawing object
 * passed in; getType always returns 9.
 */
package unnamed;

/** Control record of type 9 (class id ControlClassIds.TOGGLE_BUTTON). */
public class ToggleButtonRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public ToggleButtonRecord(DrawingObject shape) {
		super(new MorphDataProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 9;
	}
}

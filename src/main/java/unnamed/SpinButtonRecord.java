/*
 * Wraps a DrawingObject with a fresh SpinScrollProperties of its own; getType always returns 5.
 */
package unnamed;

/** Control record of type 5 (class id ControlClassIds.SPIN_BUTTON). */
public class SpinButtonRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public SpinButtonRecord(DrawingObject shape) {
		super(new SpinScrollProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 5;
	}
}

/*
 * Binds a drawing shape to a scroll bar control record that has spin and scroll properties and
 * reports type 10.
 */
package unnamed;

/** Control record of type 10 (class id ControlClassIds.SCROLL_BAR). */
public class ScrollBarRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public ScrollBarRecord(DrawingObject shape) {
		super(new SpinScrollProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 10;
	}
}

/*
 * Wraps a drawing shape in a control record built on fresh MorphDataProperties, and getType always
 * reports 4.
 */
package unnamed;

/** Control record of type 4 (class id ControlClassIds.OPTION_BUTTON). */
public class OptionButtonRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public OptionButtonRecord(DrawingObject shape) {
		super(new MorphDataProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 4;
	}
}

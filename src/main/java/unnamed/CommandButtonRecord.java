/*
 * Wraps a drawing object as a control record that carries plain ShapeProperties; getType gives its
 * record type.
 */
package unnamed;

/** Control record of type 0 (class id ControlClassIds.COMMAND_BUTTON). */
public class CommandButtonRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public CommandButtonRecord(DrawingObject shape) {
		super(new ShapeProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 0;
	}
}

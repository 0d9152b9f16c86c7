/*
 * Wraps a drawing object as a control record that carries MorphDataProperties; getType gives its
 * record type.
 */
package unnamed;

/** Control record of type 2 (class id ControlClassIds.COMBO_BOX). */
public class ComboBoxRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public ComboBoxRecord(DrawingObject shape) {
		super(new MorphDataProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 2;
	}
}

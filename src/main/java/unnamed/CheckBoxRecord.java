/*
 * Represents a check-box control record tied to its drawing shape, reporting control type 1.
 */
package unnamed;

/** Control record of type 1 (class id ControlClassIds.CHECK_BOX). */
public class CheckBoxRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public CheckBoxRecord(DrawingObject shape) {
		super(new MorphDataProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 1;
	}
}

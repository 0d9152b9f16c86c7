/*
 * Wraps a DrawingObject as a shape record with fresh MorphDataProperties, and keeps the shape for
 * callers to read.
 */
package unnamed;

/** Control record of type 6 (class id ControlClassIds.TEXT_BOX). */
public class TextBoxRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public TextBoxRecord(DrawingObject shape) {
		super(new MorphDataProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 6;
	}
}

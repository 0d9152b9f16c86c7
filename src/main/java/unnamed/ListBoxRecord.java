/*
 * A control record that wraps a drawing object, is built on fresh MorphDataProperties and always
 * reports type 3.
 */
package unnamed;

/** Control record of type 3 (class id ControlClassIds.LIST_BOX). */
public class ListBoxRecord extends ShapeRecord
{
	public final DrawingObject shape;

	public ListBoxRecord(DrawingObject shape) {
		super(new MorphDataProperties());
		this.shape = shape;
	}

	@Override
	public int getType() {
		return 3;
	}
}

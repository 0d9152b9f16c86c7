package unnamed;

/** Control record of type 6 (class id KeyTable.SIX). */
public class SixTypeRecord extends ShapeRecord
{
	public final ElementNode node;

	public SixTypeRecord(ElementNode node) {
		super(new ExtendedShapeProperties());
		this.node = node;
	}

	@Override
	public int getType() {
		return 6;
	}
}

package unnamed;

/** Control record of type 3 (class id KeyTable.THREE). */
public class ThreeTypeRecord extends ShapeRecord
{
	public final ElementNode node;

	public ThreeTypeRecord(ElementNode node) {
		super(new ExtendedShapeProperties());
		this.node = node;
	}

	@Override
	public int getType() {
		return 3;
	}
}

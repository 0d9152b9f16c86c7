package unnamed;

/** Control record of type 9 (class id KeyTable.NINE). */
public class NineTypeRecord extends ShapeRecord
{
	public final ElementNode node;

	public NineTypeRecord(ElementNode node) {
		super(new ExtendedShapeProperties());
		this.node = node;
	}

	@Override
	public int getType() {
		return 9;
	}
}

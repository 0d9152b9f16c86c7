package unnamed;

/** Control record of type 4 (class id KeyTable.FOUR). */
public class FourTypeRecord extends ShapeRecord
{
	public final ElementNode node;

	public FourTypeRecord(ElementNode node) {
		super(new ExtendedShapeProperties());
		this.node = node;
	}

	@Override
	public int getType() {
		return 4;
	}
}

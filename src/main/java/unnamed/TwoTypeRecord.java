package unnamed;

/** Control record of type 2 (class id KeyTable.TWO). */
public class TwoTypeRecord extends ShapeRecord
{
	public final ElementNode node;

	public TwoTypeRecord(ElementNode node) {
		super(new ExtendedShapeProperties());
		this.node = node;
	}

	@Override
	public int getType() {
		return 2;
	}
}

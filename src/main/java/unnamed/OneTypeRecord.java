package unnamed;

/** Control record of type 1 (class id KeyTable.ONE). */
public class OneTypeRecord extends ShapeRecord
{
	public final ElementNode node;

	public OneTypeRecord(ElementNode node) {
		super(new ExtendedShapeProperties());
		this.node = node;
	}

	@Override
	public int getType() {
		return 1;
	}
}

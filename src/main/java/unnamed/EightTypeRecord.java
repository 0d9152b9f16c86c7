package unnamed;

/** Control record of type 8 (class id KeyTable.EIGHT). */
public class EightTypeRecord extends ShapeRecord
{
	public final ElementNode node;

	public EightTypeRecord(ElementNode node) {
		super(new ShapeProperties());
		this.node = node;
	}

	@Override
	public int getType() {
		return 8;
	}
}

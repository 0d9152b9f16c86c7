package unnamed;

/** Control record of type 0 (class id KeyTable.ZERO). */
public class ZeroTypeRecord extends ShapeRecord
{
	public final ElementNode node;

	public ZeroTypeRecord(ElementNode node) {
		super(new ShapeProperties());
		this.node = node;
	}

	@Override
	public int getType() {
		return 0;
	}
}

package unnamed;

/** Control record of type 7 (class id KeyTable.SEVEN). */
public class SevenTypeRecord extends ShapeRecord
{
	public final ElementNode node;

	public SevenTypeRecord(ElementNode node) {
		super(new ShapeProperties());
		this.node = node;
	}

	@Override
	public int getType() {
		return 7;
	}
}

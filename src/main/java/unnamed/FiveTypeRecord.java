package unnamed;

/** Control record of type 5 (class id KeyTable.FIVE). */
public class FiveTypeRecord extends ShapeRecord
{
	public final ElementNode node;

	public FiveTypeRecord(ElementNode node) {
		super(new PictureProperties());
		this.node = node;
	}

	@Override
	public int getType() {
		return 5;
	}
}

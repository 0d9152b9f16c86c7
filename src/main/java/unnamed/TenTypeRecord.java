package unnamed;

/** Control record of type 10 (class id KeyTable.TEN). */
public class TenTypeRecord extends ShapeRecord
{
	public final ElementNode node;

	public TenTypeRecord(ElementNode node) {
		super(new PictureProperties());
		this.node = node;
	}

	@Override
	public int getType() {
		return 10;
	}
}

/*
 * Wraps an item handle as a visual whose equality and hash depend only on that handle, so it can
 * serve as a map key.
 */
package unnamed;

public class ItemKey extends BaseVisual {

	public ItemHandle payload;
	
	public ItemKey(ItemHandle payload) {
		super(4, 0.5f, 0.5f, 0.5f);
		this.payload = payload;
	}
	
	@Override
	public boolean equals(Object o) {
		return (o instanceof ItemKey) && ((ItemKey)o).payload.equals(this.payload);
	}
	
	@Override
	public int hashCode() {
		return payload.hashCode();
	}
	
}

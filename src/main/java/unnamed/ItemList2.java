/*
 * Wraps a Vector of items that are read back by index as Asn1Encodable.
 */
package unnamed;

import java.util.Vector;

public class ItemList2 {

	public final Vector items;
	public ItemList2() {
		items = new Vector();
	}
	
	public Asn1Encodable getItem(final int i) {
		return  (Asn1Encodable) items.elementAt(i);
	}
	
	public int count() {
		return items.size();
	}
}

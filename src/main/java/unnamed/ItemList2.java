package unnamed;

import java.util.Vector;

public class ItemList2 {

	public final Vector items;
	public ItemList2() {
		items = new Vector();
	}
	
	public Element2 getItem(final int i) {
		return  (Element2) items.elementAt(i);
	}
	
	public int count() {
		return items.size();
	}
}

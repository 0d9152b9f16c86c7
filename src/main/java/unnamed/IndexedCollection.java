/*
 * Holds a worksheet's items in insertion order. findById scans the list linearly and returns the
 * first item with a matching id, or null when none matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexedCollection
{
	public ArrayList items = null;
	public HashMap lookup = null;
	public Worksheet owner;

	public IndexedItem findById(int id)
	{
		int sz = size();
		for (int i = 0; i < sz; i++)
		{
			IndexedItem item = (IndexedItem)items.get(i);
			if (item.id == id) return item;
		}
		return null;
	}

	public IndexedCollection(Worksheet owner)
	{
		items = new ArrayList();
		this.owner = owner;
		lookup = new HashMap();
	}

	public int size()
	{
		return items.size();
	}
}

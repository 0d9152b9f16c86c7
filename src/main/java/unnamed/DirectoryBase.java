/*
 * Names and entries are parallel lists, and index i of one pairs with index i of the other, so
 * every change must touch both. count follows names.size() after each add or removal.
 */
package unnamed;

import java.util.ArrayList;

/** Named entries of a compound-file storage, kept in insertion order; count is their number. */
public abstract class DirectoryBase
{
	public final ArrayList<String> names = new ArrayList<>();
	public final ArrayList<Object> entries = new ArrayList<>();
	public int count;

	public int indexOf(String name) {
		for (int i = 0; i < names.size(); i++) {
			// equalsIgnoreCase returns false for a null argument, so indexOf(null) gives -1.
			if (names.get(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	/** A stream (ByteOutput) or a storage (DirectoryNode), or null. */
	public Object getEntry(String name) {
		int i = indexOf(name);
		return i < 0 ? null : entries.get(i);
	}

	public void remove(int index) {
		names.remove(index);
		entries.remove(index);
		count = names.size();
	}

	protected void put(String name, Object entry) {
		int i = indexOf(name);
		if (i >= 0) {
			// The replaced entry keeps the first name's casing and its position.
			entries.set(i, entry);
		} else {
			names.add(name);
			entries.add(entry);
			count = names.size();
		}
	}
}

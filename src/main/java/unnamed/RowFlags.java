/*
 * A list of LinkRecord entries. get and getEntry read the same slot, and removeAt shifts later
 * entries down.
 */
package unnamed;

/** The ranges of a sheet's row flags (one entry per row with its first and last column). */
public class RowFlags extends ItemListBase<LinkRecord>
{
	@Override
	public LinkRecord get(int index) {
		return items.get(index);
	}

	public LinkRecord getEntry(int index) {
		return items.get(index);
	}

	public void removeAt(int index) {
		items.remove(index);
	}
}

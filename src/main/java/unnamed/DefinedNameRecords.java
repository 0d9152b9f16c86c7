/*
 * A list of DefinedNameRecord items in which get and nameAt both return the item at a position
 * straight from items.
 */
package unnamed;

/** The defined names of a workbook, in stored order. */
public class DefinedNameRecords extends ItemListBase<DefinedNameRecord>
{
	@Override
	public DefinedNameRecord get(int index) {
		return items.get(index);
	}

	public DefinedNameRecord nameAt(int index) {
		return items.get(index);
	}
}

/*
 * Keeps NameDefinition entries in order; an entry's index is its position in items.
 */
package unnamed;

/** The name table of a workbook. */
public class NameList extends ItemListBase<NameDefinition>
{
	@Override
	public NameDefinition get(int index) {
		return items.get(index);
	}

	/** Adds the name with its sheet (0: the workbook) and returns its index. */
	public int add(int sheetIndex, String name) {
		NameDefinition definition = new NameDefinition();
		definition.record.name = name;
		definition.record.sheetIndex = sheetIndex;
		items.add(definition);
		// The index is the count before adding, so the first name gets 0.
		return items.size() - 1;
	}
}

package unnamed;

/** The defined names of a workbook, in stored order. */
public class DefinedNameRecords extends BaseListAdapter<SheetEntry>
{
	@Override
	public SheetEntry get(int index) {
		return items.get(index);
	}

	public SheetEntry nameAt(int index) {
		return items.get(index);
	}
}

/*
 * Keeps one sheet's FormatRange items in the base list, with indexed access and the sheet's id as
 * owner id.
 */
package unnamed;

/** The formatted ranges of a sheet. */
public class FormatRangeList extends ItemListBase<FormatRange>
{
	public final WorkbookSheet sheet;

	public FormatRangeList(WorkbookSheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public FormatRange get(int index) {
		return items.get(index);
	}

	/** The id of the sheet the ranges belong to. */
	public int getOwnerId() {
		return sheet.id;
	}
}

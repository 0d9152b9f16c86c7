/*
 * Ties exporters to a workbook and records the index of the active sheet.
 */
package unnamed;

/** The sheets part of a workbook as the exporters see it. */
public class SheetCollection
{
	public final Workbook2 workbook;
	public int activeSheetIndex;

	public SheetCollection(Workbook2 workbook) {
		this.workbook = workbook;
	}
}

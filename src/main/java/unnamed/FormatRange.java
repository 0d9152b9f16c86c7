/*
 * Pairs a sheet area with its owning list and formatting, and copyFrom moves formatting between
 * ranges.
 */
package unnamed;

/** A formatted range of a sheet, in a FormatRangeList: its area, kind, style settings and format code. */
public class FormatRange
{
	public final FormatRangeList owner;
	public CellRange area;
	public int kind;
	public CellState settings;
	public String format;

	public FormatRange(FormatRangeList owner, CellRange area) {
		this.owner = owner;
		this.area = area;
	}

	/** Takes the other range's formatting; its area is kept. */
	public void copyFrom(FormatRange other, SheetLinkMapper copy) {
		kind = other.kind;
		format = other.format;
		// Settings are shared when they are null or when both ranges are in the same workbook.
		// Across workbooks, a new CellState of this workbook copies them.
		if (other.settings == null || owner.sheet.workbook == other.owner.sheet.workbook) {
			settings = other.settings;
		} else {
			settings = new CellState(owner.sheet.workbook);
			settings.copyFrom(other.settings, null);
		}
	}
}

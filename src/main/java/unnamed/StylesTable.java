/*
 * Keeps a workbook's font list and applies a style index to every cell of a range. registerFont
 * reuses the index of an equal font, while addFont always appends.
 */
package unnamed;

/** The fonts of a workbook; font 0 is the default font. */
public class StylesTable extends ItemListBase<FontState>
{
	@Override
	public FontState get(int index) {
		return items.get(index);
	}

	public FontState getItem(int index) {
		return items.get(index);
	}

	/** Index of a font equal to font, added when there is none. */
	public int registerFont(FontState font) {
		// indexOf compares with equals, so an equal but distinct font object is reused rather than
		// added again.
		int index = this.items.indexOf(font);
		return index >= 0 ? index : this.addFont(font);
	}

	/** Adds font and returns its index. */
	public int addFont(FontState font) {
		this.items.add(font);
		// The new font is last, so its index is size minus one; with fonts 0-3 present it returns
		// 4.
		return this.items.size() - 1;
	}

	/** Gives the cells of range on the workbook's active sheet the style at index. */
	public static void applyRule(Workbook2 workbook, CellRange range, int index) {
		WorkbookSheet sheet = workbook.getSheetAt(workbook.activeSheetIndex);
		for (int row = range.firstRow; row <= range.lastRow; row++) {
			for (int col = range.firstColumn; col <= range.lastColumn; col++) {
				// Both bounds are inclusive, so rows 2-3 and columns 0-1 style four cells.
				sheet.cells.getCell(row, col, true).setStyleIndex(index);
			}
		}
	}
}

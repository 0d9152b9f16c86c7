/*
 * Mutable per-sheet holder of conditional formats, drawings, header and footer font lists, and two
 * flags. It has no logic.
 */
package unnamed;

import java.util.ArrayList;

public class SheetContext
{
	public ItemListBase conditionalFormats;
	public boolean differentFirst;
	public ArrayList drawings;
	public ArrayList[] firstFooterFonts;
	public ArrayList[] firstHeaderFonts;
	public ArrayList[] footerFonts;
	public boolean hasHiddenColumns;
	public ArrayList[] headerFonts;
}

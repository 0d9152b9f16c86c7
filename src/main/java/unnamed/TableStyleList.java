/*
 * Seeds the list with 144 built-in styles in a fixed order, so each built-in keeps a stable index.
 * Lookup by name ignores case.
 */
package unnamed;

/**
 * The table styles of a workbook: the built-in ones in their stored order (TableStyleLight1-21,
 * TableStyleMedium1-28, TableStyleDark1-11, PivotStyleLight1-28, PivotStyleMedium1-28,
 * PivotStyleDark1-28), then the workbook's own.
 */
public class TableStyleList extends ItemListBase<StyleName>
{
	public TableStyleList() {
		addBuiltIn("TableStyleLight", 21, true);
		addBuiltIn("TableStyleMedium", 28, true);
		addBuiltIn("TableStyleDark", 11, true);
		// Pivot styles get secondOption false, while table styles get true.
		addBuiltIn("PivotStyleLight", 28, false);
		addBuiltIn("PivotStyleMedium", 28, false);
		addBuiltIn("PivotStyleDark", 28, false);
	}

	private void addBuiltIn(String prefix, int count, boolean forTables) {
		for (int i = 1; i <= count; i++) {
			StyleName style = new StyleName();
			// Names are numbered from 1, so TableStyleMedium2 sits at index 22: 21 light styles,
			// then Medium1 at 21.
			style.name = prefix + i;
			style.firstOption = true;
			style.secondOption = forTables;
			items.add(style);
		}
	}

	@Override
	public StyleName get(int index) {
		return items.get(index);
	}

	public StyleName findByName(String name) {
		for (StyleName style : items) {
			// The first match wins, and null is returned when no name matches.
			if (style.name.equalsIgnoreCase(name)) {
				return style;
			}
		}
		return null;
	}
}

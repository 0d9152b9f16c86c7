package unnamed;

/** The fonts of a workbook; font 0 is the default font. */
public class StylesTable extends BaseListAdapter<FontState>
{
	@Override
	public FontState get(int index) {
		return items.get(index);
	}

	public FontState getItem(int index) {
		return items.get(index);
	}
}

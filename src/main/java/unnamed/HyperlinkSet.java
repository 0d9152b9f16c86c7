package unnamed;

/** The hyperlinks part of a workbook, created on first use. */
public class HyperlinkSet
{
	public final Workbook2 workbook;

	public HyperlinkSet(Workbook2 workbook) {
		this.workbook = workbook;
	}
}

package unnamed;

/** Fills a worksheet from delimited text, with the given options. */
public class CsvSheetWriter
{
	public final WorksheetImpl sheet;
	public final CsvSettings options;
	/** Whether the sheet had no content or formatting before the text was read. */
	public boolean isBlank;

	public CsvSheetWriter(WorksheetImpl sheet, CsvSettings options) {
		this.sheet = sheet;
		this.options = options;
	}
}

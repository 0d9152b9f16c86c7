/*
 * Fills cells from delimited text in two steps: readLine cuts the input into lines, accepting LF,
 * CR and CR LF ends, and addCell turns one collected field into a boolean, number or text cell and
 * puts it in the row it is handed. The caller owns the StringBuilder and the position counter;
 * addCell empties the builder on every call and returns the position for the next cell.
 */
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

	/** The next line of the text without its line end; null at the end of the input. */
	public String readLine(CharReader reader) throws java.io.IOException {
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = reader.read()) != -1) {
			if (c == '\n') {
				return line.toString();
			}
			if (c == '\r') {
				int next = reader.read();
				// After a CR, an LF is consumed as part of the same line end; any other character
				// is pushed back so the next call starts with it.
				if (next != '\n' && next != -1) {
					reader.input.unread(next);
				}
				return line.toString();
			}
			line.append((char) c);
		}
		// Only an empty remainder gives null, so a last line without a line end is still returned.
		return line.length() > 0 ? line.toString() : null;
	}

	/**
	 * Stores the field text collected in sb as the cell of column at position next of the row:
	 * a number, TRUE/FALSE, or text. An empty field stores nothing. Returns the next position.
	 */
	public int addCell(FilterSource row, int cellStart, int next, int column, int flags, StringBuilder sb) {
		String text = sb.toString();
		// Cleared before the empty check, so the builder is ready for the next field on every
		// path.
		sb.setLength(0);
		if (text.isEmpty()) {
			return next;
		}
		Cell cell = new Cell(column);
		cell.styleIndex = -1;
		if (text.equalsIgnoreCase("TRUE") || text.equalsIgnoreCase("FALSE")) {
			cell.type = 2;
			cell.value = Boolean.parseBoolean(text.toLowerCase()) ? Config2.trueValue : Config2.falseValue;
		} else {
			try {
				String trimmed = text.trim();
				cell.value = Double.parseDouble(trimmed);
				// parseDouble also accepts forms like 1f, 2d, NaN and Infinity; a trailing letter
				// sends them to text, while 1e5 stays a number. A field of spaces fails parsing
				// first, so charAt never sees an empty string.
				if (Character.isLetter(trimmed.charAt(trimmed.length() - 1))) {
					throw new NumberFormatException(text);
				}
				cell.type = 1;
			} catch (NumberFormatException e) {
				// Type 4 keeps the untrimmed text, replacing the number stored before the letter
				// check.
				cell.type = 4;
				cell.value = text;
			}
		}
		row.put(next, cell);
		this.isBlank = false;
		return next + 1;
	}
}

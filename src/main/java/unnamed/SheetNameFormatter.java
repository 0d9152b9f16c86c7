/*
 * Static string helpers for sheet references. normalize strips quotes, and split cuts a reference
 * at its '!' and its bracketed book. resolve maps a name to workbook indices, and format builds
 * the prefix text from a reference table entry. split and resolve rely on normalize for quoted
 * input.
 */
package unnamed;

/** Reads the sheet part of references such as "'[Book 1.xlsx]My Sheet'!A1". */
public class SheetNameFormatter
{
	/** The sheet name without its quotes; a doubled quote inside stands for one. */
	public static String normalize(String name) {
		String n = name.trim();
		// The name is trimmed first. Only a name that both starts and ends with a quote is
		// unquoted, so "'It''s'" becomes "It's" while "It's" stays as it is.
		if (n.length() >= 2 && n.charAt(0) == '\'' && n.charAt(n.length() - 1) == '\'') {
			n = n.substring(1, n.length() - 1).replace("''", "'");
		}
		return n;
	}

	/**
	 * Splits a reference into {external book, sheet, cell part}; a part that is missing is null.
	 * keepQuotes leaves the sheet part as written.
	 */
	public static String[] split(String text, boolean keepQuotes) {
		int bang = -1;
		boolean quoted = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each quote toggles the state, so a doubled quote leaves it unchanged and a '!'
			// inside a quoted name is skipped. The last unquoted '!' wins.
			if (c == '\'') {
				quoted = !quoted;
			} else if (c == '!' && !quoted) {
				bang = i;
			}
		}
		if (bang < 0) {
			return new String[] {null, null, text};
		}
		String sheet = keepQuotes ? text.substring(0, bang) : normalize(text.substring(0, bang));
		String book = null;
		int open = sheet.indexOf('[');
		int close = sheet.indexOf(']');
		// For "'[Book 1.xlsx]My Sheet'!A1" the normalized part is "[Book 1.xlsx]My Sheet", giving
		// book "Book 1.xlsx", sheet "My Sheet" and cell part "A1".
		if (open >= 0 && close > open) {
			book = sheet.substring(open + 1, close);
			sheet = sheet.substring(0, open) + sheet.substring(close + 1);
		}
		return new String[] {book, sheet, text.substring(bang + 1)};
	}

	/**
	 * {reference index, book index, sheet index} of a sheet reference such as Sheet1, 'My Sheet'
	 * or [2]Sheet1: the book is the workbook's own (windowPosition) unless a [n] prefix names an
	 * external one; the sheet index is -1 for a sheet not found. References of the own book are
	 * numbered like its sheets.
	 */
	public static int[] resolve(Workbook2 workbook, String name, boolean quoted) {
		String text = quoted ? normalize(name) : name;
		int book = workbook.windowPosition;
		if (text.startsWith("[")) {
			int close = text.indexOf(']');
			book = Integer.parseInt(text.substring(1, close));
			text = text.substring(close + 1);
		}
		int sheet = -1;
		// Sheets of another book are not searched, so "[2]Sheet1" with windowPosition 0 gives {-1,
		// 2, -1}. Names in the workbook's own book match ignoring case.
		if (book == workbook.windowPosition) {
			for (int i = 0; i < workbook.size(); i++) {
				if (workbook.getSheetAt(i).name.equalsIgnoreCase(text)) {
					sheet = i;
					break;
				}
			}
		}
		return new int[] {sheet, book, sheet};
	}

	/**
	 * The sheet part of a reference through entry index of the workbook's reference table (calcChain): "Sheet1" or
	 * "Sheet1:Sheet3", quoted when a name needs it or quote is 1; book, when given, goes before it as "[book]".
	 */
	public static String format(int index, Workbook2 workbook, int quote, String book) {
		ExternSheetRef r = workbook.calcChain.get(index);
		String name = workbook.getSheet(r.firstSheet).name;
		if (r.lastSheet != r.firstSheet) {
			name += ":" + workbook.getSheet(r.lastSheet).name;
		}
		String text = book == null ? name : "[" + book + "]" + name;
		// Only the sheet names decide quoting. ':' is allowed, so a range of plain names stays
		// unquoted, while a leading digit or any other character forces quotes.
		boolean plain = quote != 1 && !name.isEmpty() && !Character.isDigit(name.charAt(0));
		for (int i = 0; plain && i < name.length(); i++) {
			char c = name.charAt(i);
			plain = Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == ':';
		}
		// Quoting wraps the book prefix too and doubles inner quotes, so "Q'1 Data" becomes "'Q''1
		// Data'".
		return plain ? text : "'" + text.replace("'", "''") + "'";
	}
}

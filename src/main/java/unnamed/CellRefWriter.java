/*
 * Builds A1-style text from zero-based rows and columns, using CellFormatter for the column
 * letters and row numbers and adding '$' to the parts that are not relative.
 */
package unnamed;

/** Writes A1-style references (rows and columns count from 0). */
public class CellRefWriter
{
	/** Appends the letters of column. */
	public static void appendNumber(StringBuilder out, int column) {
		out.append(CellFormatter.columnName(column));
	}

	/** The row number as written: row 0 is "1". */
	public static String columnLetters(int row) {
		return CellFormatter.rowName(row);
	}

	/** A single reference; a part that is not relative gets a '$'. */
	public static String formatRef(int row, int column, boolean rowRelative, boolean colRelative) {
		StringBuilder b = new StringBuilder();
		// The '$' goes before the part it fixes. Row 2, column 1 with both parts absolute gives
		// "$B$3".
		if (!colRelative) {
			b.append('$');
		}
		b.append(CellFormatter.columnName(column));
		if (!rowRelative) {
			b.append('$');
		}
		return b.append(CellFormatter.rowName(row)).toString();
	}

	/** Appends "A1:B2", or "A1" for a single cell. */
	public static void appendRange(StringBuilder out, int firstRow, int firstColumn, int lastRow, int lastColumn) {
		CellFormatter.appendCell(out, firstRow, firstColumn);
		// When both corners are the same cell, only "A1" is written, with no colon.
		if (firstRow != lastRow || firstColumn != lastColumn) {
			out.append(':');
			CellFormatter.appendCell(out, lastRow, lastColumn);
		}
	}
}

/*
 * Collects formatted output in pieces that callers inspect by index and join with asString or
 * textAt. set replaces everything with one piece, and reset returns to the empty, untyped state.
 */
package unnamed;

/**
 * The text a number format makes of a value. type tells what was set: 1 text, 2 digits in chars,
 * 3 a finished string, 7 nothing yet (the format part still has to fill it in). values holds the
 * pieces of the output: char[] for numeric runs, String for literal text.
 */
public class FormulaResult
{
	public int type = 7;
	public char[] chars;
	public String text;
	public Object[] values = {};
	public boolean failed;
	public Object error;
	public boolean overflow;

	public void reset() {
		type = 7;
		chars = null;
		text = null;
		values = new Object[0];
		failed = false;
		error = null;
		overflow = false;
	}

	public void set(int type, String text) {
		this.type = type;
		this.text = text;
		this.chars = text.toCharArray();
		// Type 2 stores the piece as chars, so isNumberAt reports it as digits; any other type
		// stores the String.
		this.values = new Object[] {type == 2 ? chars : text};
	}

	public void setError(Object error) {
		this.failed = true;
		this.error = error;
	}

	public boolean isEmpty() {
		// Looks only at chars, so pieces added to values directly do not count.
		return chars == null || chars.length == 0;
	}

	public int size() {
		return values.length;
	}

	public boolean isNumberAt(int index) {
		return values[index] instanceof char[];
	}

	/** The first character of piece index, or 0 for an empty piece. */
	public char valueAt(int index) {
		Object v = values[index];
		String s = v instanceof char[] ? new String((char[]) v) : String.valueOf(v);
		return s.isEmpty() ? 0 : s.charAt(0);
	}

	/** The pieces joined; a result set only through chars or text gives those. */
	public String asString() {
		// With no pieces, the result falls back to chars, then text, then the empty string.
		if (values.length == 0) {
			return chars != null ? new String(chars) : text != null ? text : "";
		}
		StringBuilder b = new StringBuilder();
		for (Object v : values) {
			b.append(v instanceof char[] ? new String((char[]) v) : String.valueOf(v));
		}
		return b.toString();
	}

	/** The output, padded on the left with spaces to width when padded is set. */
	public String textAt(int width, boolean padded) {
		String s = asString();
		// The value 12 at width 5, padded, gives three spaces then 12. Longer text is never cut.
		if (!padded || s.length() >= width) {
			return s;
		}
		StringBuilder b = new StringBuilder(width);
		for (int i = s.length(); i < width; i++) {
			b.append(' ');
		}
		return b.append(s).toString();
	}

	public char[] charsAt(int width, boolean padded) {
		return textAt(width, padded).toCharArray();
	}
}

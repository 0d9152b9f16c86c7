/*
 * Decides whether a sheet name needs quotes in a formula, stopping at the first check that hits.
 */
package unnamed;

/** Rules for writing sheet names in formulas. */
public class SheetNameUtil
{
	/**
	 * A name must be quoted when it is empty, starts with a digit, holds a character other than
	 * a letter, digit, '_' or '.', or reads like a cell reference (A1 or R1C1).
	 */
	public static boolean needsQuotes(String name) {
		if (name.isEmpty() || Character.isDigit(name.charAt(0))) {
			return true;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
				return true;
			}
		}
		// matches needs the whole name to fit, so "AB12", "RC" and "r" are quoted while "Sales" is
		// not.
		return name.matches("(?i)[a-z]{1,3}[0-9]+|r[0-9]*c[0-9]*|r|c");
	}
}

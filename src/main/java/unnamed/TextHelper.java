/*
 * Static string helpers for stripping a trailing character and for null-aware empty and equality
 * checks.
 */
package unnamed;

/** Small string helpers. */
public class TextHelper
{
	/** The text without the trailing run of c. */
	public static String strip(String text, char c) {
		int end = text.length();
		// strip("1.500", '0') gives "1.5"; a text made only of c gives an empty string.
		while (end > 0 && text.charAt(end - 1) == c) {
			end--;
		}
		return text.substring(0, end);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/** Equal texts, null equal to null. */
	public static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}

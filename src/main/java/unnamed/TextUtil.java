/*
 * Static string helpers: a comparison that ignores case first, a blank test, character repetition,
 * literal replacement, space-only trimming and a StringBuilder factory.
 */
package unnamed;

/** Text helpers. */
public final class TextUtil {
    private TextUtil() {
    }

    /** -1, 0 or 1 as a sorts before, with or after b, ignoring case first and then by case. */
    public static int compare(String a, String b) {
        int c = a.compareToIgnoreCase(b);
        // Only texts equal apart from case fall through to the case-sensitive order: "Apple" sorts
        // before "apple" because 'A' comes below 'a'.
        if (c == 0) {
            c = a.compareTo(b);
        }
        return Integer.signum(c);
    }

    public static boolean isBlank(String text) {
        // trim drops every character up to U+0020, so tabs and newlines also count as blank.
        return text == null || text.trim().isEmpty();
    }

    public static String repeat(char c, int count) {
        // A negative count throws NegativeArraySizeException, and 0 gives an empty string.
        char[] chars = new char[count];
        java.util.Arrays.fill(chars, c);
        return new String(chars);
    }

    /** Replaces every occurrence of target, taken literally. */
    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }

    /** Drops leading and trailing spaces (other white space stays). */
    public static String trimSpaces(String text) {
        int start = 0;
        int end = text.length();
        // Only the space character is dropped: "  a b  " gives "a b", while a leading tab stays.
        while (start < end && text.charAt(start) == ' ') {
            start++;
        }
        while (end > start && text.charAt(end - 1) == ' ') {
            end--;
        }
        return text.substring(start, end);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}

/*
 * Assorted string helpers; compare and areEqual use the same null rules as the other string helper
 * classes.
 */
package unnamed;

/** String helpers. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String asString(char[] chars) {
        return new String(chars);
    }

    public static String append(String text, int number) {
        // E.g. append("Sheet", 2) gives "Sheet2".
        return text + number;
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Negative, zero or positive as a sorts before, with or after b; null sorts first. */
    public static int compare(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            // a == b holds here only when both are null, which compare as 0.
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for a CJK ideograph. */
    public static boolean isIdeographic(char c) {
        // The char widens to a code point, and a lone surrogate is never ideographic, so
        // characters outside the Basic Multilingual Plane are not recognised from one char.
        return Character.isIdeographic(c);
    }

    /** Whether both texts are equal, two nulls counting as equal. */
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

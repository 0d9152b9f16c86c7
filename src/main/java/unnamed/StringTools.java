/*
 * Null-tolerant replace and emptiness test for strings.
 */
package unnamed;

/** Null-safe string helpers. */
public final class StringTools {

    private StringTools() {
    }

    public static String replace(String s, String from, String to) {
        // Only s may be null; from and to go straight to String.replace.
        return s == null ? null : s.replace(from, to);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

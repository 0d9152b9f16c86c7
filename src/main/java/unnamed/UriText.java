/*
 * Holds upper-case hex digits and a scan that tells whether URI text begins with a scheme.
 */
package unnamed;

/** Text-level checks and pieces for URIs. */
public class UriText {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /** True when the text starts with a scheme: a letter, then letters, digits, '+', '-' or '.', then ':'. */
    public static boolean isAbsolute(String uri) {
        if (uri == null || uri.isEmpty() || !Character.isLetter(uri.charAt(0))) {
            return false;
        }
        // "mailto:x" returns true at the colon, "a/b:c" returns false at the slash, and "ab"
        // returns false when no colon is found.
        for (int i = 1; i < uri.length(); i++) {
            char c = uri.charAt(i);
            if (c == ':') {
                return true;
            }
            if (!Character.isLetterOrDigit(c) && c != '+' && c != '-' && c != '.') {
                return false;
            }
        }
        return false;
    }
}

/*
 * String tests that tolerate null and never throw.
 */
package unnamed;

/** Tests on label text. */
public final class LabelTextChecks {

    private LabelTextChecks() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** A label drawn on one line: it holds no line break. */
    public static boolean isHorizontalText(String s) {
        // Null counts as one line. A lone \r also counts as a break, so "a\rb" gives false.
        return s == null || (s.indexOf('\n') < 0 && s.indexOf('\r') < 0);
    }
}

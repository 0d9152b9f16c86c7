/*
 * Tests whether text is null or holds nothing but white space once trimmed.
 */
package unnamed;

/** Blank-text test. */
public final class StringUtils2 {

    private StringUtils2() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}

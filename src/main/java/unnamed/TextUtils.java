/*
 * Steps through format text one element at a time, treating a double-quoted run as a single
 * element.
 */
package unnamed;

/** Scanning of format text. */
public final class TextUtils {
    private TextUtils() {
    }

    /**
     * The index after the element starting at i: after the closing quote for a quoted literal
     * ("..."), else i + 1. An unclosed quote runs to end.
     */
    public static int nextIndex(char[] text, int i, int end) {
        // i must be a valid index below end; for "ab"c starting at 0, the result is 4.
        if (text[i] != '"') {
            return i + 1;
        }
        int j = i + 1;
        while (j < end && text[j] != '"') {
            j++;
        }
        return j < end ? j + 1 : end;
    }
}

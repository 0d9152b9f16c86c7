/*
 * replaceAll edits the builder in place; toNumberString just copies it out.
 */
package unnamed;

/** In-place text replacement for numbers being spelled out (such as roman numerals). */
public final class NumberString2 {

    private NumberString2() {
    }

    /** Replaces every occurrence of from in buf with to, scanning left to right. */
    public static void replaceAll(StringBuilder buf, String from, String to) {
        int i = buf.indexOf(from);
        while (i >= 0) {
            buf.replace(i, i + from.length(), to);
            i = buf.indexOf(from, i + to.length());
        }
    }

    public static String toNumberString(StringBuilder buf) {
        return buf.toString();
    }
}

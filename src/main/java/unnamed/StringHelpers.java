/*
 * Builder shortcuts, a null-first comparison and a replacement that defers to StringUtils.replace.
 */
package unnamed;

/** String builders and comparison. */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static StringBuilder newBuilderWithString(String s) {
        return new StringBuilder().append(s);
    }

    public static String appendTwoStringsAndGet(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Compares two texts, ignoring case when asked; nulls come first. */
    public static int compare(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            // Two nulls compare equal and a single null sorts before any text, e.g. compare(null,
            // "a", false) gives -1.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
    }

    public static String replaceAll(String s, String target, String replacement) {
        // Going through StringUtils.replace means a null s comes back null and an empty target
        // changes nothing.
        return StringUtils.replace(s, target, replacement);
    }
}

/*
 * Scans the pattern once, copying its characters and replacing each braced number with the string
 * form of the matching argument.
 */
package unnamed;

/** Fills "{0}", "{1}", ... in a pattern with the arguments; "{{" and "}}" stand for braces. */
public class PlaceholderFormatter {

    public static String format(String pattern, Object... args) {
        StringBuilder sb = new StringBuilder(pattern.length() + 16);
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // A doubled brace emits a single brace and skips the second one, so "{{0}}" yields
            // "{0}" instead of an argument.
            if ((c == '{' || c == '}') && i + 1 < pattern.length() && pattern.charAt(i + 1) == c) {
                sb.append(c);
                i++;
            } else if (c == '{') {
                // The text up to the next '}' is trimmed and parsed, so "{ 1 }" takes args[1].
                // Without a closing brace substring throws, a non-number throws
                // NumberFormatException, and a missing argument throws
                // ArrayIndexOutOfBoundsException.
                int close = pattern.indexOf('}', i);
                int index = Integer.parseInt(pattern.substring(i + 1, close).trim());
                sb.append(args[index]);
                i = close;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

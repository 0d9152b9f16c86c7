/*
 * Copies one literal token of a format pattern and returns where scanning resumes, so callers can
 * walk a pattern token by token.
 */
package unnamed;

/** Copies a format's literal parts unchanged. */
public class FormatScanner {

    /**
     * Copies the literal at index to out: a quoted run up to its closing quote, an escaped
     * character with its backslash, or one plain character. Returns the index after it.
     */
    public static int copyLiteral(char[] chars, int index, int end, StringBuilder out) {
        char c = chars[index];
        int next = index + 1;
        if (c == '"') {
            while (next < end && chars[next] != '"') {
                next++;
            }
            // An unclosed quote copies up to end, never past it.
            next = Math.min(next + 1, end);
        } else if ((c == '\\' || c == '_' || c == '*') && next < end) {
            next++;
        }
        out.append(chars, index, next - index);
        return next;
    }
}

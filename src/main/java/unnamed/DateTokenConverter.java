/*
 * toInvariant and toLocalized share one convert routine that only swaps which alphabet is searched
 * and which is written. The two strings must be the same length, since a letter at position k in
 * one is replaced by the character at k in the other. Each call handles one token, sets info.flags
 * to DATE or LITERAL and returns where the next token starts, so index must be below end.
 */
package unnamed;

/**
 * Converts the date letters of a number format between a language's own letters and the
 * invariant ones (y, M, d, h, m, s). Each subclass gives the two alphabets, letter for letter.
 */
public abstract class DateTokenConverter {
    private static final String DATE_LETTERS = "yYmMdDhHsSeEgG";

    private final String local;
    private final String invariant;

    protected DateTokenConverter(String local, String invariant) {
        this.local = local;
        this.invariant = invariant;
    }

    public int toInvariant(char[] chars, int index, int end, StringBuilder out, TokenInfo info) {
        return convert(chars, index, end, out, info, local, invariant);
    }

    public int toLocalized(char[] chars, int index, int end, StringBuilder out, TokenInfo info) {
        return convert(chars, index, end, out, info, invariant, local);
    }

    /** Converts the token at index (a run of one letter, or a literal) and returns the index after it. */
    private static int convert(char[] chars, int index, int end, StringBuilder out, TokenInfo info, String from, String to) {
        char c = chars[index];
        int pos = from.indexOf(c);
        // A character in neither the source alphabet nor DATE_LETTERS is literal text and goes to
        // FormatScanner.copyLiteral.
        if (pos < 0 && DATE_LETTERS.indexOf(c) < 0) {
            info.flags = TokenInfo.LITERAL;
            return FormatScanner.copyLiteral(chars, index, end, out);
        }
        // A date letter missing from the source alphabet is written unchanged.
        char mapped = pos < 0 ? c : to.charAt(pos);
        int next = index;
        // The whole run of one character is mapped letter by letter, so "ddd" becomes three copies
        // of the mapped letter; a different letter ends the token.
        while (next < end && chars[next] == c) {
            out.append(mapped);
            next++;
        }
        info.flags = TokenInfo.DATE;
        return next;
    }
}

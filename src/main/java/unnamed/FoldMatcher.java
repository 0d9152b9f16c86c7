/*
 * Compares a token against a char array position by position, accepting either case form at each
 * position.
 */
package unnamed;

/**
 * Matches a token whose every position accepts one of two characters, the upper and the lower
 * form. The fixed-size and exact matchers are this with the forms filled in.
 */
public class FoldMatcher implements TokenMatcher {
    public final char[] uppers;
    public final char[] lowers;

    public FoldMatcher(char[] uppers, char[] lowers) {
        this.uppers = uppers;
        this.lowers = lowers;
    }

    @Override
    public int matchAt(char[] chars, int index) {
        // Counts matched characters and stops at the first mismatch or at the end of chars. For
        // uppers AB, lowers ab and chars xaBc at index 1, it returns 2. lowers must be at least as
        // long as uppers.
        int k = 0;
        while (k < uppers.length && index + k < chars.length
                && (chars[index + k] == uppers[k] || chars[index + k] == lowers[k])) {
            k++;
        }
        return k;
    }

    @Override
    public int getLength() {
        return uppers.length;
    }
}

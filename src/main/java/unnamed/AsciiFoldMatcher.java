/*
 * Builds an upper-case copy and a lower-case copy of the token for FoldMatcher, changing only
 * ASCII letters.
 */
package unnamed;

/** Matches a token ignoring the case of its ASCII letters; other characters match exactly. */
public class AsciiFoldMatcher extends FoldMatcher {

    public AsciiFoldMatcher(char[] chars) {
        super(fold(chars, true), fold(chars, false));
    }

    private static char[] fold(char[] chars, boolean upper) {
        char[] out = new char[chars.length];
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (upper && c >= 'a' && c <= 'z') {
                // ASCII upper- and lower-case letters differ by 32, so 'a' (97) becomes 'A' (65).
                c -= 32;
            } else if (!upper && c >= 'A' && c <= 'Z') {
                c += 32;
            }
            out[i] = c;
        }
        return out;
    }
}

/*
 * Passes the same four characters as both forms, so each position accepts one character only.
 */
package unnamed;

/** Matches a 4-character token exactly. */
public class FourCharMatcher extends FoldMatcher {

    public FourCharMatcher(char a, char b, char c, char d) {
        super(new char[]{a, b, c, d}, new char[]{a, b, c, d});
    }
}

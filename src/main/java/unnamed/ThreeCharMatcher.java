/*
 * Passes the same three characters as both forms, so no case folding takes place.
 */
package unnamed;

/** Matches a 3-character token exactly. */
public class ThreeCharMatcher extends FoldMatcher {

    public ThreeCharMatcher(char a, char b, char c) {
        super(new char[]{a, b, c}, new char[]{a, b, c});
    }
}

/*
 * Gives the same character as both forms, so folding never widens the match.
 */
package unnamed;

/** Matches a 1-character token exactly. */
public class OneCharMatcher extends FoldMatcher {

    public OneCharMatcher(char a) {
        super(new char[]{a}, new char[]{a});
    }
}

/*
 * Passes each case form as a one-element array, so either single character matches.
 */
package unnamed;

/** Matches a 1-character token in either of its two case forms. */
public class OneCharFoldMatcher extends FoldMatcher {

    public OneCharFoldMatcher(char upper, char lower) {
        super(new char[]{upper}, new char[]{lower});
    }
}

/*
 * Builds a FoldMatcher over four positions. The arguments alternate upper and lower form for each
 * position and are split into an upper array and a lower array.
 */
package unnamed;

/** Matches a 4-character token, each position in either of its two case forms. */
public class FourCharFoldMatcher extends FoldMatcher {

    public FourCharFoldMatcher(char upper0, char lower0, char upper1, char lower1, char upper2, char lower2,
                               char upper3, char lower3) {
        super(new char[]{upper0, upper1, upper2, upper3}, new char[]{lower0, lower1, lower2, lower3});
    }
}

/*
 * Splits the interleaved upper and lower arguments into two parallel arrays, one per case form, in
 * position order.
 */
package unnamed;

/** Matches a 3-character token, each position in either of its two case forms. */
public class ThreeCharFoldMatcher extends FoldMatcher {

    public ThreeCharFoldMatcher(char upper0, char lower0, char upper1, char lower1, char upper2, char lower2) {
        super(new char[]{upper0, upper1, upper2}, new char[]{lower0, lower1, lower2});
    }
}

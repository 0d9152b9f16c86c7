/*
 * The arguments come in pairs per position and are regrouped per form: ('A', 'a', 'B', 'b') gives
 * {A, B} and {a, b}.
 */
package unnamed;

/** Matches a 2-character token, each position in either of its two case forms. */
public class TwoCharFoldMatcher extends FoldMatcher {

    public TwoCharFoldMatcher(char upper0, char lower0, char upper1, char lower1) {
        super(new char[]{upper0, upper1}, new char[]{lower0, lower1});
    }
}

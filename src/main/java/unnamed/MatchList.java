/*
 * Keeps matches in an ArrayList; get throws IndexOutOfBoundsException for an index outside 0 to
 * size()-1.
 */
package unnamed;

import java.util.ArrayList;

/** The matches of a pattern in a text, in the order they were found. */
public class MatchList {
    public final ArrayList<RegexMatchResult> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public RegexMatchResult get(int index) {
        return items.get(index);
    }
}

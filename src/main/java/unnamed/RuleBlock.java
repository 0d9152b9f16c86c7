/*
 * Holds the RuleCells of one pivot rule area in a list that cells() returns directly, so callers
 * add to it.
 */
package unnamed;

import java.util.ArrayList;

/** One area of a pivot rule: the items it covers. */
public class RuleBlock {
    private final ArrayList<RuleCell> cells = new ArrayList<>();

    public ArrayList<RuleCell> cells() {
        return cells;
    }
}

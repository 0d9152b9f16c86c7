/*
 * Keeps a pivot table's rules in an ordered list. count and get read that list by position, and
 * get throws for any index outside 0 to count() - 1.
 */
package unnamed;

import java.util.ArrayList;

/** The rules (conditional formats on pivot areas) of a pivot table. */
public class PivotRules {
    public PivotTable owner;
    public ArrayList<PivotRule> items = new ArrayList<PivotRule>();

    public PivotRules(PivotTable owner) {
        this.owner = owner;
    }

    public int count() {
        return items.size();
    }

    public PivotRule get(int index) {
        return items.get(index);
    }
}

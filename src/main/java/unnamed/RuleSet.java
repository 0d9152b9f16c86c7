/*
 * A typed list of FilterRule entries, read by index from the inherited items list.
 */
package unnamed;

/** The rules of a filter condition. */
public class RuleSet extends ItemListBase<FilterRule> {
    @Override
    public FilterRule get(int index) {
        return items.get(index);
    }
}

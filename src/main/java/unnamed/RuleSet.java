package unnamed;

/** The rules of a filter condition. */
public class RuleSet extends BaseListAdapter<ChildEntry> {
    @Override
    public ChildEntry get(int index) {
        return items.get(index);
    }
}

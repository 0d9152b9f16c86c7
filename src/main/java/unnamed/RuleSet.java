package unnamed;

/** The rules of a filter condition. */
public class RuleSet extends ItemListBase<ChildEntry> {
    @Override
    public ChildEntry get(int index) {
        return items.get(index);
    }
}

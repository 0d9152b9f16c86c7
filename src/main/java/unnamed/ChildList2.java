/*
 * Keeps an owner's child items in order and reads them by index from the base list.
 */
package unnamed;

/** The child items (category labels and their sub-levels) of an item, in order. */
public class ChildList2 extends ItemListBase<ListItem> {
    /** The object the children belong to. */
    public final Object owner;

    public ChildList2(Object owner) {
        this.owner = owner;
    }

    public ListItem get(int index) {
        return items.get(index);
    }
}

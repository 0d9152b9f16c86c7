/*
 * Keeps ListItem entries in the inherited items collection and adds editing by index. addValue
 * wraps a value in a new Node tied to the backing Node and appends it through ByteUtil2.append.
 * The other methods get, insert or remove directly by index.
 */
package unnamed;

public class WrappedList extends ItemListBase implements EditableList
{
    public Node backing;

    // –––––– CONSTRUCTOR ––––––

    public WrappedList(final Node backing)
    {
        this.backing = backing;
    }

    @Override
    public ListItem getItem(final int index) {
        return (ListItem) items.get(index);
    }

    @Override
    public Object get(int index) {
        return (ListItem) items.get(index);
    }

    @Override
    public void removeItem(final int index) {
        items.remove(index);
    }

    // –––––– OVERRIDDEN METHODS ––––––

    @Override
    public ListItem addValue(final Object value) {
        // Every added item gets the same backing Node as its first constructor argument.
        final Node item = new Node(backing, value);
        ByteUtil2.append(items, item);
        return item;
    }

    @Override
    public void insertItem(final int index, final ListItem item) {
        items.add(index, item);
    }
}

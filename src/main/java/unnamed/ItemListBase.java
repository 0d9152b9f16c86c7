/*
 * Shared list storage for typed record lists: subclasses supply get, count and size both report
 * the same item count, and iteration and removal act straight on the backing ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base of the record lists: an ordered list of items that subclasses read back typed through get.
 */
public abstract class ItemListBase<T> implements Iterable<T> {
    public ArrayList<T> items = new ArrayList<>();

    public abstract Object get(int index);

    public int count() {
        return items.size();
    }

    public int size() {
        return items.size();
    }

    public boolean remove(Object item) {
        // Uses ArrayList.remove(Object): it removes only the first equal item and returns false
        // when none matches.
        return items.remove(item);
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}

/*
 * Read-only list view over a ViewableList: get, size, getItem and asReadOnlyList forward to it.
 * Changes fail because add, set and remove are not overridden, so AbstractList's versions throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/** A read-only view of a lazy string list: reads go to items, every change is refused. */
public final class UnmodifiableLazyStringList extends AbstractList implements ViewableList, RandomAccess {
    public final ViewableList items;

    public UnmodifiableLazyStringList(ViewableList items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public ViewableList snapshot() {
        // The view serves as its own snapshot, since it offers no way to change the list.
        return this;
    }

    @Override
    public Object getItem(int position) {
        return items.getItem(position);
    }

    @Override
    public List<?> asReadOnlyList() {
        // The list is wrapped again so the result refuses changes even if the view that items
        // returns would accept them.
        return Collections.unmodifiableList(items.asReadOnlyList());
    }

    @Override
    public ListIterator listIterator(int index) {
        return new StringListIterator(this, index);
    }

    @Override
    public Iterator iterator() {
        return new StringSetIterator(this);
    }
}

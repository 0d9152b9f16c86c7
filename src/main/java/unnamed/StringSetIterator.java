/*
 * Gives read-only iteration over the owner's items. hasNext and next go to an iterator taken from
 * owner.items at construction, and remove always throws UnsupportedOperationException, so the list
 * cannot be changed through this iterator.
 */
package unnamed;

import java.util.Iterator;

public final class StringSetIterator implements Iterator {
    public Iterator<String> iterator;
    public final UnmodifiableLazyStringList owner;

    public StringSetIterator(UnmodifiableLazyStringList lazyStringlist) {
        this.owner = lazyStringlist;
        this.iterator = this.owner.items.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return this.iterator.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

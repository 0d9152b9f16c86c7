/*
 * An abstract read-only set base offering element copying, a lazily built list view, iterator
 * access and a hash shortcut in equals. Several methods only forward to another, e.g. copyInto to
 * copyIntoArray and j to asList. Overriding the method that is forwarded to therefore changes both
 * names at once.
 */
package unnamed;

import java.util.AbstractSet;

/**
 * Base of the read-only sets (Guava's ImmutableSet role). Changes are refused by AbstractCollection
 * and by ReadOnlyIterator. Subclasses override each member under one of the names it has here.
 */
public abstract class ImmutableCollectionBase<E> extends AbstractSet<E> {
    /**
     * Being transient, the cached list is not serialized and is built again on the next asList
     * call.
     */
    private transient ImmutableListBase<E> asList;

    /** Writes the elements from offset on and returns the index after the last one written. */
    public int copyIntoArray(Object[] dst, int offset) {
        // dst needs room for size() entries from offset: three elements at offset 2 fill slots 2-4
        // and return 5.
        for (E element : this) {
            dst[offset++] = element;
        }
        return offset;
    }

    public int copyInto(Object[] dst, int offset) {
        return copyIntoArray(dst, offset);
    }

    /** True for a view over another structure's storage (a map's keys or entries). */
    public boolean isPartialView() {
        return false;
    }

    public boolean h() {
        return isPartialView();
    }

    /** True when hashCode() is cached, so unequal hashes can settle equals() quickly. */
    public boolean isHashCodeFast() {
        // Off unless a subclass makes isImmutable return true; while off, equals skips the hash
        // check.
        return isImmutable();
    }

    public boolean isImmutable() {
        return false;
    }

    /** Every subclass's iterator() yields a ReadOnlyIterator. */
    public ReadOnlyIterator<E> createIterator() {
        return (ReadOnlyIterator<E>) iterator();
    }

    public ReadOnlyIterator<E> readOnlyIterator() {
        return createIterator();
    }

    public ReadOnlyIterator<E> unmodifiableIterator() {
        return createIterator();
    }

    /** The backing array, or null when there is none; d()[f()..g()) holds the elements. */
    public Object[] d() {
        return null;
    }

    public int f() {
        return 0;
    }

    public int g() {
        return size();
    }

    /** The elements as a list, made once by createAsList(). */
    public ImmutableListBase<E> asList() {
        ImmutableListBase<E> list = asList;
        // Built on the first call and cached; later calls return the same list.
        return list == null ? (asList = createAsList()) : list;
    }

    public ImmutableListBase<E> j() {
        return asList();
    }

    public ImmutableListBase<E> createAsList() {
        return l();
    }

    public ImmutableListBase<E> l() {
        // The list is built over the array that toArray() returns, with exactly size() entries.
        return ImmutableListBase.l(toArray(), size());
    }

    @Override
    public boolean equals(Object object) {
        // Unequal cached hashes prove inequality cheaply; in every other case AbstractSet compares
        // size and membership.
        if (object instanceof ImmutableCollectionBase && isHashCodeFast()
                && ((ImmutableCollectionBase<?>) object).isHashCodeFast() && hashCode() != object.hashCode()) {
            return false;
        }
        return super.equals(object);
    }
}

/*
 * Immutable collection backed by an element array plus an open-addressing hash table used for
 * membership tests. The hash code is precomputed, and the live element count may be smaller than
 * the array. Iteration goes through the list view returned by j(). l() builds a list from the
 * first size elements.
 */
package unnamed;

import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

final public class SmallImmutableList<E> extends ImmutableCollectionBase<E>
{
    final public transient Object[] elements;
    final public transient Object[] table;
    final public transient int mask;
    final public transient int hash;
    final public transient int size;
    /**
     * EMPTY has no table, so contains returns false without hashing.
     */
    public static final SmallImmutableList<Object> EMPTY = new SmallImmutableList<Object>(new Object[0], 0, null, 0, 0);

    public SmallImmutableList(Object[] elements, int hash, Object[] table, int mask, int size) {
        this.elements = elements;
        this.table = table;
        this.mask = mask;
        this.hash = hash;
        this.size = size;
    }

    @Override
    public final int copyInto(Object[] dst, int index) {
        // Copies only the first size elements and returns the next free index; index 3 with size 2
        // returns 5.
        System.arraycopy(this.elements, 0, dst, index, this.size);
        return index + this.size;
    }

    @Override
    public final ReadOnlyIterator<E> unmodifiableIterator() {
        return (ReadOnlyIterator)this.j().iterator();
    }

    @Override
    public final boolean contains(@NullableDecl Object object) {
        // Probing starts at the element's hash and steps linearly, wrapping through mask. An empty
        // slot ends the search with false. A null argument or a missing table returns false at
        // once.
        if (object != null && this.table != null) {
            for(int i = et3.hashOf(object); this.table != null; ++i) {
                i &= this.mask;
                Object candidate = this.table[i];
                if (candidate == null) {
                    return false;
                }

                if (candidate.equals(object)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public final Object[] d() {
        return this.elements;
    }

    @Override
    public final int f() {
        return 0;
    }

    @Override
    public final int g() {
        return this.size;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean h() {
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final Iterator iterator() {
        return this.unmodifiableIterator();
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }

    @Override
    public final ImmutableListBase<E> l() {
        return ImmutableListBase.l(this.elements, this.size);
    }
}

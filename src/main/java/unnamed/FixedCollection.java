/*
 * Base for collections that cannot be changed. add, remove and the bulk mutators are final and
 * throw UnsupportedOperationException, while subclasses supply contains, size, isPartialView and
 * an UnmodifiableIterator. Iteration, copyInto, toArray and asImmutableList are all built on that
 * iterator. internalArray is an optional shortcut for subclasses that keep a backing array.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class FixedCollection<E> extends AbstractCollection<E> implements Serializable {
    /**
     * Zero-length array passed in by toArray(); an empty collection gets this same shared instance
     * back.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Deprecated
    public final boolean add(E element) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final boolean addAll(Collection<? extends E> elements) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean contains(@NullableDecl Object object);

    /**
     * Writes the elements starting at index and returns the index after the last one; the caller
     * must supply room for size() elements.
     */
    public int copyInto(Object[] array, int index) {
        // Assumes iterator() yields an UnmodifiableIterator, which holds while it delegates to
        // unmodifiableIterator.
        UnmodifiableIterator iterator = (UnmodifiableIterator) this.iterator();

        while (iterator.hasNext()) {
            array[index++] = iterator.next();
        }

        return index;
    }

    /**
     * Null means there is no backing array. A subclass that returns one must also override
     * internalArrayStart and internalArrayEnd, which otherwise throw.
     */
    @NullableDecl
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    public FixedList<E> asImmutableList() {
        Object result;
        if (this.isEmpty()) {
            result = FixedList.empty();
        } else {
            result = FixedList.copyOf(this.toArray());
        }

        return (FixedList) result;
    }

    public abstract boolean isPartialView();

    public Iterator<E> iterator() {
        return this.unmodifiableIterator();
    }

    @Deprecated
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final boolean removeAll(Collection<?> elements) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final boolean retainAll(Collection<?> elements) {
        throw new UnsupportedOperationException();
    }

    public final Object[] toArray() {
        return this.toArray(EMPTY_ARRAY);
    }

    /**
     * Follows the Collection.toArray contract. A target that is large enough is filled in place
     * and, if it is longer, gets a null right after the last element; otherwise a new array of the
     * target's component type is made.
     */
    public final <T> T[] toArray(T[] target) {
        if (target != null) {
            int size = this.size();
            Object result;
            if (target.length < size) {
                Object[] internal = this.internalArray();
                if (internal != null) {
                    return (T[]) Arrays.copyOfRange(internal, this.internalArrayStart(), this.internalArrayEnd(), target.getClass());
                }

                result = Array.newInstance(target.getClass().getComponentType(), size);
            } else {
                result = target;
                if (target.length > size) {
                    target[size] = null;
                    result = target;
                }
            }

            this.copyInto((Object[]) result, 0);
            return (T[]) result;
        } else {
            // A null target throws NullPointerException.
            throw null;
        }
    }

    public abstract UnmodifiableIterator<E> unmodifiableIterator();
}

/*
 * Immutable set holding exactly one element. Its hash is computed lazily from the element and
 * cached, and iteration, list view, array copy and toString all work on that single element.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonSet<E> extends ImmutableCollectionBase<E> {
    public final transient E element;
    /**
     * Zero means not yet computed, so an element whose hash is 0 is rehashed on every call.
     */
    public transient int cachedHash;

    public SingletonSet(E element) {
        if (element == null) {
            // Throwing null raises a NullPointerException, which rejects null elements.
            throw null;
        }
        this.element = element;
    }

    /**
     * This constructor does no null check and takes the caller's hash as the cached value.
     */
    public SingletonSet(E element, int hash) {
        this.element = element;
        this.cachedHash = hash;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        // Writes the element at offset and returns the next free index, for example 4 for offset
        // 3.
        dst[offset] = element;
        return offset + 1;
    }

    @Override
    public final boolean isHashCodeFast() {
        return cachedHash != 0;
    }

    @Override
    public final ReadOnlyIterator<E> readOnlyIterator() {
        return new SingletonIterator(element);
    }

    @Override
    public final ImmutableListBase<E> createAsList() {
        return ImmutableListBase.of(element);
    }

    @Override
    public final boolean contains(Object target) {
        // Membership is decided by the element's own equals.
        return element.equals(target);
    }

    @Override
    public final Iterator<E> iterator() {
        return readOnlyIterator();
    }

    @Override
    public final int hashCode() {
        int code = cachedHash;
        if (code == 0) {
            code = element.hashCode();
            cachedHash = code;
        }
        return code;
    }

    @Override
    public final String toString() {
        String elementToString = element.toString();
        return new StringBuilder(String.valueOf(elementToString).length() + 2)
                .append('[')
                .append(elementToString)
                .append(']')
                .toString();
    }
}

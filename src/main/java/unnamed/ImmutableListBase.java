/*
 * A random-access read-only list base with an array-backed implementation behind its factories;
 * its iterator comes from createIterator and walks the list through get.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** Read-only list (Guava's ImmutableList role): changes are refused by AbstractList and ReadOnlyIterator. */
public abstract class ImmutableListBase<E> extends AbstractList<E> implements RandomAccess {

    public static <E> ImmutableListBase<E> of(E element) {
        // A one-slot array holds the single element.
        return new ArrayBacked<>(new Object[] {element}, 1);
    }

    /** A list over the first size entries of elements, which are not copied. */
    public static <E> ImmutableListBase<E> l(Object[] elements, int size) {
        // The caller must not change elements afterwards, and the array may be longer than size;
        // only the first size entries belong to the list.
        return new ArrayBacked<>(elements, size);
    }

    /** True for a view over another structure's storage. */
    public abstract boolean isImmutable();

    public int copyIntoArray(Object[] dst, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            // Goes through get, so subclasses need only get and size; dst must have size() free
            // slots from offset.
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    public ReadOnlyIterator<E> createIterator() {
        return new ReadOnlyIterator<E>() {
            private int index;

            @Override
            public boolean hasNext() {
                // size() is read on every step rather than captured once.
                return index < size();
            }

            @Override
            public E next() {
                // Past the end, next throws NoSuchElementException, as the Iterator contract
                // requires.
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                return get(index++);
            }
        };
    }

    @Override
    public ReadOnlyIterator<E> iterator() {
        return createIterator();
    }

    private static final class ArrayBacked<E> extends ImmutableListBase<E> {
        private final Object[] elements;
        private final int size;

        ArrayBacked(Object[] elements, int size) {
            this.elements = elements;
            this.size = size;
        }

        @SuppressWarnings("unchecked")
        @Override
        public E get(int index) {
            // The index is passed to CollectionSupport.checkElementIndex with size, not with the
            // array's length, and its result is the slot that is read.
            return (E) elements[CollectionSupport.checkElementIndex(index, size)];
        }

        @Override
        public int size() {
            return size;
        }

        @Override
        public boolean isImmutable() {
            return false;
        }
    }
}

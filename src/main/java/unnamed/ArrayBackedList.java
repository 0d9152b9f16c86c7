/*
 * A mutable list over an array, used for message fields. It grows by about half when full and
 * shares one immutable empty instance. set and add check ensureIsMutable before changing anything,
 * and bump modCount after each change.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

/** A message field list over an array; EMPTY is the shared empty list, which refuses changes. */
public final class ArrayBackedList<E> extends MutableListBase<E> implements RandomAccess {
    public static final ArrayBackedList<Object> EMPTY = new ArrayBackedList<>(new Object[0], 0);

    static {
        // Set after construction, because the private constructor takes no mutability flag; every
        // user of EMPTY shares this one instance.
        EMPTY.isMutable = false;
    }

    private E[] array;
    private int size;

    @SuppressWarnings("unchecked")
    private ArrayBackedList(Object[] array, int size) {
        this.array = (E[]) array;
        this.size = size;
    }

    @Override
    public final E get(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public final E set(int index, E element) {
        ensureIsMutable();
        checkIndex(index);
        E previous = array[index];
        array[index] = element;
        modCount++;
        return previous;
    }

    @Override
    public final void add(int index, E element) {
        ensureIsMutable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        if (size == array.length) {
            // Grows to size * 3 / 2 + 1, so 0 becomes 1 and 4 becomes 7.
            array = Arrays.copyOf(array, size * 3 / 2 + 1);
        }
        // Shifts the elements from index through size - 1 right by one; when index equals size
        // nothing moves and the element is appended.
        System.arraycopy(array, index, array, index + 1, size - index);
        array[index] = element;
        size++;
        modCount++;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final ArrayBackedList<E> mutableCopyWithCapacity(int capacity) {
        // A capacity below size throws. The copy keeps the same size, and its slots past size are
        // null.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new ArrayBackedList<>(Arrays.copyOf(array, capacity), size);
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
    }
}

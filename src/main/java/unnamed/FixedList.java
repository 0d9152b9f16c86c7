/*
 * Wraps an Object array in the read-only AbstractList contract: copyOf takes a private copy,
 * empty() hands out one shared instance, and get and size read the array directly.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;

/** A read-only list over a copy of the elements given (AbstractList refuses every change). */
public final class FixedList<E> extends AbstractList<E> {
    /**
     * One shared instance serves every element type, because it holds no elements and nothing can
     * be added to it.
     */
    private static final FixedList<Object> EMPTY = new FixedList<>(new Object[0]);
    private final Object[] elements;

    private FixedList(Object[] elements) {
        this.elements = elements;
    }

    @SuppressWarnings("unchecked")
    public static <E> FixedList<E> empty() {
        return (FixedList<E>) EMPTY;
    }

    public static <E> FixedList<E> copyOf(Object[] elements) {
        // The copy keeps later writes to the caller's array from showing through this list.
        return new FixedList<>(Arrays.copyOf(elements, elements.length));
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        // An index outside 0..size-1 fails with the array's own ArrayIndexOutOfBoundsException.
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}

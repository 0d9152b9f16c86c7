/*
 * Wraps an array as an Iterable so it can drive a for-each loop; iteration goes to an
 * ArrayIterator over the same array.
 */
package unnamed;

import java.util.Iterator;

/** Iterates over an array, read-only. */
public final class ArrayIterable<T> implements Iterable<T> {
    public final T[] items;

    public ArrayIterable(T[] items) {
        this.items = items;
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayIterator<>(items);
    }
}

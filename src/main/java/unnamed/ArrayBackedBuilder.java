/*
 * Collects non-null elements in order; contents holds them and size counts the filled slots.
 */
package unnamed;

import java.util.Arrays;

/** Collects elements in a growing array. */
public abstract class ArrayBackedBuilder<E> extends CollectionBuilder<E> {
    public Object[] contents;
    public int size;

    public ArrayBackedBuilder(int initialCapacity) {
        contents = new Object[initialCapacity];
    }

    public void addElement(E element) {
        if (element == null) {
            throw new NullPointerException("at index " + size);
        }
        // Growth is size + size/2 + 1, so 4 slots become 7, and an initial capacity of 0 grows to
        // 1.
        if (size == contents.length) {
            contents = Arrays.copyOf(contents, size + (size >> 1) + 1);
        }
        contents[size++] = element;
    }
}

/*
 * Keeps size private, so get can reject the stale slots between size and the array length.
 */
package unnamed;

import java.util.Arrays;

/** A growable list of ints. */
public class IntList {
    private int[] values = new int[8];
    private int size;

    public void add(int value) {
        if (size == values.length) {
            // Doubles when full: 8, then 16, then 32 slots.
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public int get(int index) {
        // Checks only the upper bound; a negative index reaches the array and fails there with the
        // array's own exception.
        if (index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        return values[index];
    }

    public int size() {
        return size;
    }

    /** A copy of the values in order. */
    public int[] toArray() {
        // Returns a copy, so changing the result does not change the list.
        return Arrays.copyOf(values, size);
    }
}

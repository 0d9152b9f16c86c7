/*
 * Exposes its array and count publicly, so readers use only values[0, count); slots past count may
 * hold stale numbers.
 */
package unnamed;

import java.util.Arrays;

/** A growable list of ints: values[0, count). */
public class IntArrayList
{
	public int[] values = new int[8];
	public int count;

	public void add(int value) {
		// Doubles when full: 8, then 16, then 32 slots.
		if (count == values.length) {
			values = Arrays.copyOf(values, count * 2);
		}
		values[count++] = value;
	}

	public void clear() {
		// Only the count resets; the array and its old values stay.
		count = 0;
	}
}

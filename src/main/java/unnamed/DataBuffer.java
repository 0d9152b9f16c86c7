/*
 * Appends int positions into an array that doubles when full; count tells how many entries are
 * valid, and markTrailing sets trailing.
 */
package unnamed;

import java.util.Arrays;

/** Positions collected in order (line breaks of a text, dropped columns of a fit), and whether a text ends with a break. */
public class DataBuffer {
    public int[] positions = new int[8];
    public int count;
    public boolean trailing;

    public DataBuffer() {
    }

    public DataBuffer(int capacity) {
        // At least 1, because doubling a zero-length array gives 0 again and addBreak would fail.
        positions = new int[Math.max(capacity, 1)];
    }

    public void addBreak(int position) {
        if (count == positions.length) {
            // Eight slots grow to 16 on the ninth call; slots at count and beyond are unused.
            positions = Arrays.copyOf(positions, count * 2);
        }
        positions[count++] = position;
    }

    public void markTrailing() {
        trailing = true;
    }
}

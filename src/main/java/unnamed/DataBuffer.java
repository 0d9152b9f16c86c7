package unnamed;

import java.util.Arrays;

/** Line-break positions collected while breaking a text, and whether it ends with a break. */
public class DataBuffer {
    public int[] positions = new int[8];
    public int count;
    public boolean trailing;

    public void addBreak(int position) {
        if (count == positions.length) {
            positions = Arrays.copyOf(positions, count * 2);
        }
        positions[count++] = position;
    }

    public void markTrailing() {
        trailing = true;
    }
}

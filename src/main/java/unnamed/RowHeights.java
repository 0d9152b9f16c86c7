/*
 * advance and advanceInTwips both delegate to walk and differ only in the factor applied to each
 * row's pixel height. step is read and rewritten in place, so the caller passes a three-int array
 * and reads the result back from it.
 */
package unnamed;

/** Walks down or up the rows of a worksheet by a distance, in pixels or in twips (15 to the pixel). */
public class RowHeights {
    public final Worksheet sheet;

    public RowHeights(Worksheet sheet) {
        this.sheet = sheet;
    }

    public int getHeight(int row) {
        return sheet.getRowHeightPixels(row);
    }

    /** step is {row, offset, size} in pixels; see walk. */
    public void advance(int[] step) {
        walk(step, 1);
    }

    /** step is {row, offset, size} in twips; see walk. */
    public void advanceInTwips(int[] step) {
        walk(step, 15);
    }

    /**
     * Moves from offset within row by size and leaves the row and offset reached in step[0] and
     * step[1]. step[2] is 0 when a forward walk ends exactly at the bottom of a row, else what
     * was taken from the last row. Upward walks stop at row 0.
     */
    private void walk(int[] step, int unit) {
        int row = step[0];
        int offset = step[1];
        int size = step[2];
        if (size >= 0) {
            while (true) {
                int height = getHeight(row) * unit;
                // Example in pixels with 20-pixel rows, starting at row 3, offset 5, size 40: 15
                // fills row 3, 20 fills row 4, and the walk ends at row 5, offset 5, with step[2]
                // = 5.
                int room = height - offset;
                // Row 1048575 ends the walk and takes all remaining distance as its offset.
                if (size < room || row >= 1048575) {
                    offset += size;
                    break;
                }
                if (size == room) {
                    offset = height;
                    size = 0;
                    break;
                }
                size -= room;
                row++;
                offset = 0;
            }
        } else {
            // Counts up from the top of the start row, adding whole rows above until the distance
            // is covered. Example: 20-pixel rows, row 3, offset 5, size -30 gives -25, then -5,
            // then 15, ending at row 1, offset 15.
            size += offset;
            while (size < 0 && row > 0) {
                row--;
                size += getHeight(row) * unit;
            }
            offset = Math.max(0, size);
        }
        step[0] = row;
        step[1] = offset;
        step[2] = size;
    }
}

/*
 * Stores codewords by image row within range; slot i holds row range.minY + i.
 */
package unnamed;

import java.util.Formatter;

/** The codewords found in one column of a PDF417 barcode, one slot per image row of its range. */
public class CodewordColumn {
    public final IndexRange range;
    public final Codeword[] entries;

    public CodewordColumn(IndexRange range) {
        this.range = range;
        // The range is inclusive: minY 10 to maxY 14 gives 5 slots.
        this.entries = new Codeword[range.maxY - range.minY + 1];
    }

    @Override
    public String toString() {
        try (Formatter formatter = new Formatter()) {
            // Printed rows are counted from 0, not from range.minY, and empty slots print only the
            // number.
            int row = 0;
            for (Codeword cell : entries) {
                if (cell == null) {
                    formatter.format("%3d:    |   %n", row++);
                } else {
                    formatter.format("%3d: %3d|%3d%n", row++, cell.boxIndex, cell.blockColumn);
                }
            }
            return formatter.toString();
        }
    }
}

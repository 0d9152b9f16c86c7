/*
 * Derives a BarcodeMetadata from the codewords of this column. Each codeword feeds one of three
 * groups according to its box index, and solve takes the first value of each group. prune then
 * nulls out the codewords that disagree, changing the entries array in place. leftAligned shifts
 * which box index feeds which group, so the two sides read different groups from the same box
 * indexes.
 */
package unnamed;

public final class RowIndicatorColumn extends CodewordColumn {
    public final boolean leftAligned;

    public RowIndicatorColumn(IndexRange range, boolean isLeft) {
        super(range);
        this.leftAligned = isLeft;
    }

    /**
     * Sorts cells into three groups by selector % 3, using boxIndex shifted by 2 when not
     * left-aligned. Only the first value of each group is used. Returns null if any group is
     * empty, if the first firsts value is not positive, or if triples + remainders falls outside 3
     * to 90.
     */
    public BarcodeMetadata solve() {
        Codeword[] loadedFrame = this.entries;
        IntList triples = new IntList();
        IntList remainders = new IntList();
        IntList chunks = new IntList();
        IntList firsts = new IntList();

        // Null entries are skipped here and in prune.
        for (Codeword frame: loadedFrame) {
            if (frame == null) {
                continue;
            }

            frame.computeBlock();
            // For non-negative columns, block falls in 0 to 29. For example, block 7 gives chunk 2
            // and remainder 1 in group 1, 8 in group 2, and 22 in group 0.
            int block = frame.blockColumn % 30;
            int selector = frame.boxIndex;
            if (!this.leftAligned) {
                // Adding 2 rotates the groups, so a raw box index of 0 lands in group 2 instead of
                // group 0.
                selector += 2;
            }

            // A negative selector makes the Java remainder negative, so the cell matches no case
            // and is ignored.
            switch (selector % 3) {
                case 1:
                    chunks.add(block / 3);
                    remainders.add(block % 3);
                    break;
                case 2:
                    firsts.add(block + 1);
                    break;
                case 0:
                    triples.add(block * 3 + 1);
                    break;
            }
        }

        // Example: block 0 in group 0 with remainder 0 sums to 1 and is rejected. Block 29 with
        // remainder 2 sums to 90, the largest value accepted.
        if (firsts.toArray().length == 0
                || triples.toArray().length == 0
                || remainders.toArray().length == 0
                || chunks.toArray().length == 0
                || firsts.toArray()[0] <= 0
                || triples.toArray()[0] + remainders.toArray()[0] < 3
                || triples.toArray()[0] + remainders.toArray()[0] > 90) {
            return null;
        }

        // prune compares group 2 with startIndex, group 0 with blockB, and group 1 with blockA and
        // offset. These fields must therefore receive the matching arguments.
        BarcodeMetadata solution = new BarcodeMetadata(firsts.toArray()[0], triples.toArray()[0], remainders.toArray()[0], chunks.toArray()[0]);
        // Discards cells that disagree with the chosen values, so only cells consistent with the
        // solution remain.
        this.prune(loadedFrame, solution);
        return solution;
    }

    /**
     * Relies on solve having already called computeBlock. The block formulas here must stay
     * identical to those in solve.
     */
    public final void prune(Codeword[] loadedFrame, BarcodeMetadata solution) {
        for (int i = 0; i < loadedFrame.length; ++i) {
            Codeword frame = loadedFrame[i];
            if (loadedFrame[i] == null) {
                continue;
            }
            int block = frame.blockColumn % 30;
            int selector = frame.boxIndex;
            // maxBox is compared with the raw boxIndex, before the non-left shift.
            if (selector > solution.maxBox) {
                loadedFrame[i] = null;
                continue;
            }
            if (!this.leftAligned) {
                selector += 2;
            }
            switch (selector % 3) {
                case 1:
                    // Group 1 must match both chunk and remainder. For example, block 7 needs
                    // blockA 2 and offset 1.
                    if (block / 3 == solution.blockA && block % 3 == solution.offset) break;
                    loadedFrame[i] = null;
                    break;
                case 2:
                    if (block + 1 == solution.startIndex) break;
                    loadedFrame[i] = null;
                    break;
                case 0:
                    if (block * 3 + 1 == solution.blockB) break;
                    loadedFrame[i] = null;
            }
        }
    }

    @Override
    public String toString() {
        // Prefixes the column side to the inherited text.
        return "IsLeft: " + this.leftAligned + '\n' + super.toString();
    }
}

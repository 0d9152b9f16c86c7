/*
 * Unpacks one flat int array describing a laid-out pivot line into its level, its type and the
 * item indexes that follow entries 2 and 3.
 */
package unnamed;

/** A laid-out row or column line of a pivot table: {level, type, depth, flags, item indexes...}. */
public class PivotLine {
    public int level;
    public int type;
    public int[] itemIndexes;

    public PivotLine(int[] line) {
        level = line[0];
        type = line[1];
        // Copying starts at entry 4, so {1, 13, 0, 0, 5, 7} gives level 1, a grand total line and
        // items {5, 7}. An array shorter than four entries throws.
        itemIndexes = java.util.Arrays.copyOfRange(line, 4, line.length);
    }

    public boolean isGrandTotal() {
        return type == 13;
    }
}

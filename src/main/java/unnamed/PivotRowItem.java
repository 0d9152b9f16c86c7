package unnamed;

import java.util.Arrays;

/**
 * One row or column item of a pivot table layout, read from its packed form: data field index,
 * item type, depth, then one item index per level.
 */
public class PivotRowItem {
    public int fieldIndex;
    public int type;
    public int depth;
    public int[] indices;

    public PivotRowItem(int[] packed) {
        fieldIndex = packed[0];
        type = packed[1];
        depth = packed[2];
        indices = Arrays.copyOfRange(packed, 3, 3 + depth);
    }
}

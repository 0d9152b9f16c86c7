/*
 * Decodes one int-array line of a pivot table layout into named fields, with helpers that read the
 * data field index and classify the line type.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A row or column line laid out for a pivot table, from {level, type, depth, flags, item
 * indexes...}: type 0 items, 1..12 subtotals (2..12 with their own function), 13 grand total,
 * 14 blank line; flags bits 1..8 hold the data field index, bit 12 says it is set.
 */
public class SpanInfo {
    public int level;
    public int type;
    public int depth;
    public int flags;
    public int[] items;
    public boolean hasFunction;
    public int function;
    public ArrayList rows;

    public SpanInfo() {
    }

    /**
     * line needs at least four entries, and with exactly four, items is empty. Example: {2, 5, 1,
     * 0x1006, 7, 9} gives level 2, type 5, depth 1, items {7, 9}, hasFunction true and function 3.
     */
    public SpanInfo(int[] line) {
        level = line[0];
        type = line[1];
        depth = line[2];
        flags = line[3];
        items = java.util.Arrays.copyOfRange(line, 4, line.length);
        hasFunction = type >= 2 && type <= 12;
        // Type 1 is a subtotal without its own function, and types 2..12 map to functions 0..10.
        function = hasFunction ? type - 2 : 0;
    }

    /** A line linked to the previous line of the list it is added to. */
    public SpanInfo(int[] line, ArrayList linked) {
        this(line);
        // The rows list object is shared with the last line, not copied; an empty list leaves rows
        // null.
        if (linked.size() > 0)
            rows = ((SpanInfo) linked.get(linked.size() - 1)).rows;
    }

    /** A line carrying the source rows it sums up (null for none). */
    public SpanInfo(int[] line, ArrayList rows, boolean withRows) {
        this(line);
        this.rows = withRows ? rows : null;
    }

    public int dataIndex() {
        // For flags 0x1006, (0x1006 >> 1) & 0xFF is 0x803 & 0xFF, which is 3.
        return (flags >> 1) & 0xFF;
    }

    public boolean isSubtotal() {
        return type >= 1 && type <= 12;
    }

    public boolean isBlank() {
        return type == 14;
    }
}

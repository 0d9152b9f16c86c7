/*
 * Holds a pivot field's extended layout as plain fields. autoShowCount starts at 10, and
 * autoShowField and autoSortField start at -1, meaning no data field is used.
 */
package unnamed;

/**
 * Extended settings of a pivot field: options (1 show all items, 0x100000 collapsed, 0x400000
 * blank line after items, 0x800000 subtotals on top, 0x1000000 top subtotals with rows), the
 * compact and outline form bits, and sortFlags (0x200 sorted, 0x400 ascending, 0x800 top-N
 * filter, 0x1000 from the top) with the data fields they use.
 */
public class FieldLayoutInfo {
    public PivotFieldRef field;
    public int options;
    public int layoutFlags;
    public int sortFlags;
    public int autoShowCount = 10;
    public int autoShowField = -1;
    public int autoSortField = -1;
    public String subtotalCaption;
    public String format;
}

/*
 * Represents a pivot table field, joining a cache field to its place on an axis, its items and its
 * display settings. The constructor builds every settings object, so cells, layout, subtotals,
 * nameInfo and numberFormat are never null after construction. Most layout and sort queries test
 * single bits of layout.options and layout.sortFlags. position() asks the owning table for its
 * list on this field's axis.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A field of a pivot table: its place on an axis (axis 0 none, 1 row, 2 column, 4 page, 8 data),
 * its items (cells) and its settings. index is the cache field index, -2 for the values field.
 */
public class PivotFieldRef {
    public PivotFieldList list;
    public int index;
    public int axis;
    public PivotField cacheField;
    public PivotFieldRef sourceField;
    public PivotCellList cells;
    public ArrayList<Object> savedCells;
    public FieldLayoutInfo layout;
    public FieldSubtotals subtotals;
    public FieldCaption nameInfo;
    public FieldFormat numberFormat;
    public PivotArea area;
    public boolean outline;
    public boolean compact;
    public boolean showAll;
    public boolean isDataField;
    public boolean insertPageBreak;
    public boolean multiSelect;
    public int function;
    public int stringIndex;
    private short selectedItem;

    public PivotFieldRef() {
        this(null);
    }

    public PivotFieldRef(PivotFieldList list) {
        this.list = list;
        cells = new PivotCellList(this);
        layout = new FieldLayoutInfo();
        // Links the layout back to this field so that it can reach it.
        layout.field = this;
        subtotals = new FieldSubtotals();
        nameInfo = new FieldCaption();
        numberFormat = new FieldFormat();
    }

    public String getName() {
        // A name set in nameInfo wins over the cache field's name; with neither, the result is
        // null.
        if (nameInfo.name != null)
            return nameInfo.name;
        return cacheField == null ? null : cacheField.name;
    }

    public String getCaption() {
        return nameInfo.caption;
    }

    public String getValue() {
        return getName();
    }

    public void setStringIndex(int index) {
        stringIndex = index;
    }

    public int getNameIndex() {
        return stringIndex;
    }

    public Integer sortKey() {
        // Boxes the cache field index, so fields sort in cache order.
        return Integer.valueOf(index);
    }

    public FieldGroup getGroup() {
        return cacheField == null ? null : cacheField.group;
    }

    public boolean isCalculated() {
        return cacheField != null && cacheField.isCalculated();
    }

    public boolean isValuesField() {
        // Both markers mean the values field.
        return index == -2 || index == 65534;
    }

    /**
     * Stored as a short. writePageFields treats a value outside the items as no selection.
     */
    public short getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(short item) {
        selectedItem = item;
    }

    public int function() {
        return function;
    }

    /** The place of this field on its axis, -1 when it is on none. */
    public int position() {
        // Also -1 when the field is missing from the table's list for its axis, because indexOf
        // then gives -1.
        if (list == null || axis == 0)
            return -1;
        return list.owner.getFieldAxis(axis).items.indexOf(this);
    }

    public void setCompactForm(boolean compact) {
        this.compact = compact;
    }

    /** Subtotal bits: 0 asks for no subtotal at all, 1 default, 2 sum, 4 countA, ... 2048 varP. */
    public boolean hasSubtotal(int mask) {
        // mask 0 asks whether no subtotal bit is set at all. With subtotalType 3, hasSubtotal(2)
        // is true and hasSubtotal(0) is false.
        if (mask == 0)
            return subtotals.subtotalType == 0;
        return (subtotals.subtotalType & mask) != 0;
    }

    public boolean hasDefaultSubtotal() {
        return hasSubtotal(1);
    }

    public boolean keepsAllItems() {
        return (layout.options & 0x1) != 0;
    }

    public boolean isSorted() {
        // Each sort and top-filter bit is tested on its own, so a field can have its top filter on
        // while it is not sorted.
        return (layout.sortFlags & 0x200) != 0;
    }

    public boolean isAscending() {
        return (layout.sortFlags & 0x400) != 0;
    }

    public boolean hasTopFilter() {
        return (layout.sortFlags & 0x800) != 0;
    }

    public boolean topFromTop() {
        return (layout.sortFlags & 0x1000) != 0;
    }

    public int topCount() {
        return layout.autoShowCount;
    }

    /** The data field this field is sorted by, -1 for its own labels. */
    public int sortField() {
        return layout.autoSortField;
    }

    public int sortDataIndex() {
        // Same value as sortField().
        return layout.autoSortField;
    }

    public boolean isCollapsed() {
        return (layout.options & 0x100000) != 0;
    }

    public boolean insertBlankLine() {
        return (layout.options & 0x400000) != 0;
    }

    public boolean subtotalOnTop() {
        return (layout.options & 0x800000) != 0;
    }

    public boolean subtotalIncludesRows() {
        return (layout.options & 0x1000000) != 0;
    }
}

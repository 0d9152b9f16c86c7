/*
 * Represents one pivot field item, which stores only an index into the cache field's items, so its
 * value is looked up on demand. flags packs state bits that the accessors test one at a time.
 */
package unnamed;

/**
 * An item of a pivot field; index points at the cache item that gives its value. flags: 1 hidden,
 * 2 details hidden (collapsed), 4 calculated, 8 missing from the source.
 */
public class PivotCellEntry {
    public PivotCellList list;
    public PivotFieldRef field;
    public int index;
    public int type;
    public int flags;
    public String name;
    public String caption;
    public boolean details = true;
    public Object previousValue;

    public PivotCellEntry(PivotCellList list) {
        this.list = list;
        // A null list leaves field null, and getValue then always returns null.
        field = list == null ? null : list.field;
    }

    /** The value of the cache item this entry points at. */
    public Object getValue() {
        // A missing link, or an index outside the cache items, gives null instead of an exception.
        if (field == null || field.cacheField == null || index < 0 || index >= field.cacheField.items.size())
            return null;
        return ((PivotItem) field.cacheField.items.get(index)).value;
    }

    public String getName() {
        return name;
    }

    public void setFlag(boolean on, int mask) {
        if (on)
            flags |= mask;
        else
            flags &= ~mask;
    }

    public boolean isHidden() {
        // Example: flags 6 means collapsed and calculated, but not hidden.
        return (flags & 1) != 0;
    }

    public boolean isCollapsed() {
        return (flags & 2) != 0;
    }

    public boolean isExpanded() {
        return !isCollapsed();
    }

    public boolean isCalculated() {
        return (flags & 4) != 0;
    }

    /** A plain data item, not a subtotal, grand total or blank line. */
    public boolean isPlain() {
        return type == 0;
    }
}

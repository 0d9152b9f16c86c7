/*
 * Holds a cache field's name, its distinct items and its group, and records in flags which kinds
 * of value its items contain. Each setter sets or clears one bit and leaves the others alone, and
 * the plural getters are aliases of the singular ones. Grouping details and calculation are read
 * from group and formula, not from flags.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A field of a pivot cache: its name, its distinct items (PivotItem) and what kinds of values
 * they hold. flags: 0x1 blank, 0x2 text, 0x4 date, 0x10 grouped, 0x20 number, 0x40 fractions,
 * 0x100 whole numbers only.
 */
public class PivotField {
    public PivotCache cache;
    public String name;
    public boolean indexed;
    public ArrayList items = new ArrayList();
    public int flags;
    public boolean hasLongText;
    public boolean isDerived;
    public Object minValue;
    public Object maxValue;
    public FieldGroup group;
    public FormulaTokens formula;
    /** The items mix value types (as the file says), whatever the scan of the items finds. */
    public boolean mixedTypes;
    /** Item indexes take two bytes (more than 255 items). */
    public boolean wideIndex;

    public PivotField(PivotCache cache, String name, boolean indexed) {
        this.cache = cache;
        this.name = name;
        this.indexed = indexed;
    }

    /**
     * Sets the mask bits when on and clears them otherwise: with flags 0x22, clearing 0x2 leaves
     * 0x20.
     */
    private void setFlag(boolean on, int mask) {
        if (on)
            flags |= mask;
        else
            flags &= ~mask;
    }

    public boolean hasText() {
        return (flags & 0x2) != 0;
    }

    public void setHasText(boolean on) {
        setFlag(on, 0x2);
    }

    public boolean hasNumbers() {
        return hasNumber();
    }

    public boolean hasNumber() {
        return (flags & 0x20) != 0;
    }

    public void setHasNumber(boolean on) {
        setFlag(on, 0x20);
    }

    public boolean hasDates() {
        return hasDate();
    }

    public boolean hasDate() {
        return (flags & 0x4) != 0;
    }

    public void setHasDate(boolean on) {
        setFlag(on, 0x4);
    }

    public boolean containsBlank() {
        return (flags & 0x1) != 0;
    }

    public void setHasBlank(boolean on) {
        setFlag(on, 0x1);
    }

    public void setHasNonInteger(boolean on) {
        setFlag(on, 0x40);
    }

    public void setGrouped(boolean on) {
        setFlag(on, 0x10);
    }

    public boolean isGrouped() {
        // isGrouped reads only the flag bit, while hasParent and isRangeGroup look at group, so
        // the two can disagree when only one of them is set.
        return (flags & 0x10) != 0;
    }

    /** Another field groups this one. */
    public boolean hasParent() {
        // -1 in parentField or baseField means there is no such field.
        return group != null && group.parentField != -1;
    }

    /** Grouped by ranges of numbers or dates rather than by lists of items. */
    public boolean isRangeGroup() {
        // A group without discrete item lists counts as a range group.
        return group != null && group.discreteItems == null;
    }

    public boolean hasGroupBase() {
        return group != null && group.baseField != -1;
    }

    public boolean isCalculated() {
        return formula != null;
    }
}

package unnamed;

import java.util.ArrayList;

/**
 * A field of a pivot cache: its name, its distinct items (PivotItem) and what kinds of values
 * they hold. flags: 0x1 blank, 0x2 text, 0x4 date, 0x10 grouped, 0x20 number, 0x40 fractions,
 * 0x100 whole numbers only.
 */
public class PivotField {
    public AreaRenderer cache;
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

    public PivotField(AreaRenderer cache, String name, boolean indexed) {
        this.cache = cache;
        this.name = name;
        this.indexed = indexed;
    }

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

    public boolean hasNumber() {
        return (flags & 0x20) != 0;
    }

    public void setHasNumber(boolean on) {
        setFlag(on, 0x20);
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

    public boolean hasGroupBase() {
        return group != null && group.baseField != -1;
    }

    public boolean isCalculated() {
        return formula != null;
    }
}

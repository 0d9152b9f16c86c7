/*
 * Holds one pivot item's cached value and display data as public fields. getName returns only the
 * item's own name, with no fallback to its field's name.
 */
package unnamed;

/**
 * An item of a pivot field: its cached value (a number, boolean, text or error text), an optional display name
 * and caption, and its flags.
 */
public class PivotItem {
    public Object value;
    public String name;
    public String caption;
    /** The field the item belongs to, for unnamed items that show the field's name. */
    public PivotFieldRef field;
    public boolean hidden;
    /** Whether the item is a calculated (formula) item. */
    public boolean isFormula;
    public boolean flagged;
    public boolean extended;

    public String getName() {
        return name;
    }
}

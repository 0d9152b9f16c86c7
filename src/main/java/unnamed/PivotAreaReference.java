/*
 * Describes one field reference inside a pivot area, with one boolean per subtotal kind and the
 * selected item indexes kept in an untyped list.
 */
package unnamed;

import java.util.ArrayList;

/** A reference of a pivot area: the items (itemIndexes) of one field, 65534 for the data field, and the subtotals it selects. */
public class PivotAreaReference {
    public int count;
    public boolean selected = true;
    public boolean byPosition;
    public int fieldIndex;
    public boolean relative;
    public boolean defaultSubtotal;
    public boolean sumSubtotal;
    public boolean countASubtotal;
    public boolean avgSubtotal;
    public boolean maxSubtotal;
    public boolean minSubtotal;
    public boolean productSubtotal;
    public boolean countSubtotal;
    public boolean stdDevSubtotal;
    public boolean stdDevPSubtotal;
    public boolean varSubtotal;
    public ArrayList itemIndexes = new ArrayList();

    public int getFieldIndex() {
        return fieldIndex;
    }

    /** Whether item indexes follow the reference's header. */
    public boolean hasPayload() {
        // Only the list decides this. count is a separate field and this class does not keep it in
        // step with itemIndexes.
        return !itemIndexes.isEmpty();
    }
}

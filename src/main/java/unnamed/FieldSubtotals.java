/*
 * Holds a pivot field's subtotal and sort settings. subtotalType starts at 1 (default) and
 * showDetail is on. sortField and showField start at -1 for no field.
 */
package unnamed;

/** Subtotal settings of a pivot field; subtotalType holds the subtotal bits (1 default, 2 sum, ...). */
public class FieldSubtotals {
    public int subtotalType = 1;
    public int itemCount;
    public boolean showDetail = true;
    public int sortType;
    public int sortField = -1;
    public int showCount;
    public int showField = -1;
    public String subtotalName;
}

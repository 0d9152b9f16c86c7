/*
 * Holds one mutable index for a child element, which starts at 0.
 */
package unnamed;

/** Where a chart element sits among its parent's children. */
public class ChartElementInfo {
    public int index;
}

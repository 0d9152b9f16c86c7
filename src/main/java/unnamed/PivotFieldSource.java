/*
 * Holds one public untyped list, which is null until assigned.
 */
package unnamed;

/** What FieldListWrapper wraps: a list of pivot fields (PivotField), or null when there is none. */
public class PivotFieldSource {
    public ItemListBase i;
}

/*
 * Ties a pivot table selection to its owning table and holds nothing else.
 */
package unnamed;

/** The selection made in a pivot table. */
public class PivotSelection {
    public PivotTable owner;

    public PivotSelection(PivotTable owner) {
        this.owner = owner;
    }
}

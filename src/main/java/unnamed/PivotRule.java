/*
 * Holds the pivot area a rule covers; each rule starts with its own new area.
 */
package unnamed;

/** A rule of a pivot table, applied to the cells of its area. */
public class PivotRule {
    public PivotArea area = new PivotArea();
}

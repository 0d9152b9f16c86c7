/*
 * Pairs a worksheet and a cell range, both fixed at construction, with a rule set for its columns
 * that starts empty.
 */
package unnamed;

/** An autofilter a slicer cache reads: its sheet, its range and the rules of its columns (FilterRule.column, FilterValues). */
public class RangeResolver {
    public final Worksheet sheet;
    public final CellRange range;
    public final RuleSet columns = new RuleSet();

    public RangeResolver(Worksheet sheet, CellRange range) {
        this.sheet = sheet;
        this.range = range;
    }
}

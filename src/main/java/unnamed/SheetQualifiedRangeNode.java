/*
 * Range node that keeps the resolved sheet reference it was qualified with and returns it from
 * sheets(); start and end go to RangeNode unchanged.
 */
package unnamed;

/** A range on the sheets of a sheet part ("Sheet2!A1:B5"). */
public class SheetQualifiedRangeNode extends RangeNode {
    public final ResolvedSheetRef context;

    public SheetQualifiedRangeNode(ResolvedSheetRef context, long start, long end) {
        super(start, end);
        this.context = context;
    }

    @Override
    public ResolvedSheetRef sheets() {
        return context;
    }
}

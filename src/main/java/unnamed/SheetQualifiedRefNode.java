/*
 * Single reference node that keeps the resolved sheet reference that qualified it and returns it
 * from sheets(); the value goes to SingleRefNode unchanged.
 */
package unnamed;

/** A single reference on the sheets of a sheet part ("Sheet2!A1"). */
public class SheetQualifiedRefNode extends SingleRefNode {
    public final ResolvedSheetRef context;

    public SheetQualifiedRefNode(ResolvedSheetRef context, long value) {
        super(value);
        this.context = context;
    }

    @Override
    public ResolvedSheetRef sheets() {
        return context;
    }
}

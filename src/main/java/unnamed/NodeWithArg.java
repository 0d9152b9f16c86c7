package unnamed;

/** A single reference on the sheets of a sheet part ("Sheet2!A1"). */
public class NodeWithArg extends NumberRef {
    public final CellValue context;

    public NodeWithArg(CellValue context, long value) {
        super(value);
        this.context = context;
    }

    @Override
    public CellValue sheets() {
        return context;
    }
}

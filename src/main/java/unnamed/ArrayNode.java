package unnamed;

/** A defined name written after a sheet part ("Sheet2!Name"): looked up in that sheet's scope first. */
public class ArrayNode extends ArrayToken {
    public final CellValue context;

    public ArrayNode(CellValue context, ArrayToken name) {
        super((String) name.value);
        this.context = context;
    }

    @Override
    public CellValue sheets() {
        return context;
    }
}

package unnamed;

/**
 * Base for handlers; {@link #create} picks a suitable one for the given
 * type and parent object.
 */
public abstract class RecordHandler {
    public abstract String[] getNames();

    public abstract void start();

    public abstract void stop();

    public abstract byte getType();

    /** The handler's kind: its type (1 formula cells, 4 multi-part areas). */
    public int getKind() {
        return getType();
    }

    public abstract void write(int columnIndex, int rowIndex, WorkbookSheet data);

    /** Before a refresh: pending references are parsed and the areas found again. */
    public void reset() {
        stop();
    }

    /**
     * Type 1 and type 4 get dedicated handlers, and any other type gets a DefaultHandler that
     * keeps the type. Never returns null.
     */
    public static RecordHandler create(PivotCache areaRenderer, byte type) {
        switch (type) {

            case 1:
                return new WorksheetPivotSource(areaRenderer);

            case 4:
                return new MultiPartWriter(areaRenderer);

            default:
                return new DefaultHandler(type);
        }
    }
}

package unnamed;

/** A workbook's drawing group of one kind (0 and 1) and its shapes. */
public class DrawingContainer {
    public final Workbook2 workbook;
    public final int kind;
    public ShapeList shapeList;

    public DrawingContainer(Workbook2 workbook, int kind) {
        this.workbook = workbook;
        this.kind = kind;
    }

    /** The pictures (BLIPs) of the drawing group. */
    public PictureStore fileTable;

    public PictureStore getFileTable() {
        if (this.fileTable == null) {
            this.fileTable = new PictureStore();
        }
        return this.fileTable;
    }
}

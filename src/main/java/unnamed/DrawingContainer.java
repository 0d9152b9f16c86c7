/*
 * Holds one drawing group of a workbook: its shapes, the workbook's shared drawing-group header,
 * the records kept for writing back, and a picture table that is created when first needed.
 */
package unnamed;

import java.util.ArrayList;

/** A workbook's drawing group of one kind (0 and 1) and its shapes. */
public class DrawingContainer {
    public final Workbook2 workbook;
    public final int kind;
    public ShapeList shapeList;
    /** The workbook's shape id clusters and id range, written at the head of the drawing group. */
    public final DrawingGroup header;
    /** The records read after the picture store, written back as they were; null writes the default ones. */
    public ArrayList extraBlocks;

    public DrawingContainer(Workbook2 workbook, int kind) {
        this.workbook = workbook;
        this.kind = kind;
        // The header is the workbook's own drawing group, read once here. Containers of the same
        // workbook therefore share one header.
        this.header = workbook.getDrawingGroup();
    }

    /** The pictures (BLIPs) of the drawing group. */
    public PictureStore fileTable;

    public PictureStore getFileTable() {
        // The table is created on first call, so this method never returns null.
        if (this.fileTable == null) {
            this.fileTable = new PictureStore();
        }
        return this.fileTable;
    }
}

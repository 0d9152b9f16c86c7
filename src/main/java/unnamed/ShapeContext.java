/*
 * Gathers what drawing a shape's text needs: the shape, its rich text (fetched once), the drawing
 * mode, the sheet view and wrap flag, and the corner offsets within cells. Two static helpers
 * measure pixel distances between points given as cell index plus offset. They use the worksheet's
 * column widths and row heights, or fixed defaults without a worksheet.
 */
package unnamed;

/**
 * What a shape's text is drawn for: the rich text of its drawing, the drawing mode (0 lays text out at a fixed size,
 * 2 draws every run, even past the box), the sheet view, and for a note the offsets of its far corner within the
 * column and row it reaches to.
 */
public class ShapeContext {
    public final Connector shape;
    public PageModel page;
    public int mode;
    /**
     * Created with the context, so getSettings always reads a view.
     */
    public SheetView view = new SheetView();
    public int columnOffset;
    public int rowOffset;
    /** The sheet its cells are measured on; without one, cells have Excel's default 64 by 20 pixels. */
    public Worksheet worksheet;
    /** Whether a note's box may reach left of and above its anchor, as its wrapped text needs. */
    public boolean wrapped;

    public ShapeContext(Connector shape) {
        this.shape = shape;
    }

    /** The drawing's rich text; an empty one when the shape has no drawing. */
    public PageModel getPage() {
        if (page == null) {
            // Loaded once and cached; a shape without content gets an empty PageModel, so later
            // calls never return null.
            page = shape.content != null ? shape.content.getRichText() : new PageModel(null, shape);
        }
        return page;
    }

    public int getMode() {
        return mode;
    }

    public ViewSettings getSettings() {
        return view.settings;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    /**
     * Returns the column offset set on the context.
     */
    public int getPageWidth() {
        return columnOffset;
    }

    /**
     * Returns the row offset set on the context.
     */
    public int getPageHeight() {
        return rowOffset;
    }

    /** Pixels from offset1 in column1 to offset2 in column2 (negative when column2 lies to the left). */
    public static float horizontalDistance(ShapeContext context, int column1, int offset1, int column2, int offset2) {
        // Starts from the offset difference, then adds every whole column between the two, forward
        // or backward.
        float d = offset2 - offset1;
        for (int c = Math.min(column1, column2); c < Math.max(column1, column2); c++) {
            float w = context.worksheet != null ? context.worksheet.getColumnWidthPixels(c) : 64;
            // For example, without a worksheet, column 2 offset 10 to column 4 offset 5 gives -5 +
            // 64 + 64 = 123; swapped, the result is -123.
            d += column2 >= column1 ? w : -w;
        }
        return d;
    }

    /** Pixels from offset1 in row1 to offset2 in row2 (negative when row2 lies above). */
    public static float verticalDistance(ShapeContext context, int row1, int offset1, int row2, int offset2) {
        // Same walk as the horizontal one over rows, with 20 pixels per row without a worksheet.
        float d = offset2 - offset1;
        for (int r = Math.min(row1, row2); r < Math.max(row1, row2); r++) {
            float h = context.worksheet != null ? context.worksheet.getRowHeightPixels(r) : 20;
            d += row2 >= row1 ? h : -h;
        }
        return d;
    }
}

/*
 * Turns a pen's paint state into a stroke style for a given resolution.
 */
package unnamed;

/** The stroke style of a pen at a device resolution. */
public final class PenConverter {
    private PenConverter() {
    }

    /** The pen's colour, caps, join, miter limit and dash, with its width (given at 96 dpi) scaled to dpi. */
    public static PaintStyles toStroke(GraphicsPen pen, float dpi) {
        PaintState p = pen.paintState;
        PaintStyles s = new PaintStyles(p.getColor());
        // Widths are given at 96 dpi; a width of 2 at 300 dpi gives 2 * 300 / 96 = 6.25.
        s.strokeWidth = p.width * dpi / 96f;
        s.startCap = p.startCapStyle;
        s.endCap = p.endCapStyle;
        s.lineJoin = p.lineJoin;
        s.dashStyle = p.mode;
        s.miterLimit = p.miterLimit;
        s.dashOffset = p.dashOffset;
        s.dashCap = p.dashCap;
        return s;
    }
}

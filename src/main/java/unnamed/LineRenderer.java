/*
 * Static helpers that turn a chart Pen into a GraphicsPen of the same colour and width and draw
 * one straight segment with it.
 */
package unnamed;

/** Draws the straight lines of chart axes (axis lines, ticks, separators) with a chart Pen. */
public final class LineRenderer {
    /**
     * The private constructor means the class is only used through its static methods.
     */
    private LineRenderer() {
    }

    /** Draws a line from (x1, y1) to (x2, y2); an invisible or inactive pen draws nothing. */
    public static void drawSegment(AbstractGraphics g, float x1, float y1, float x2, float y2, Pen pen) {
        if (pen == null || !pen.isVisible() || !pen.isActive()) {
            return;
        }
        // Each call builds a fresh GraphicsPen carrying only the colour and width, so no other Pen
        // setting reaches the graphics.
        g.drawLineSegment(new GraphicsPen(pen.color, pen.getWidth()), x1, y1, x2, y2);
    }

    public static void drawPointLine(AbstractGraphics g, Point3 from, Point3 to, Pen pen) {
        drawSegment(g, from.x, from.y, to.x, to.y, pen);
    }
}

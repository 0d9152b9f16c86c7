/*
 * Stateless static helpers for drawing chart keys and lines. Each public drawing method first
 * checks that the format is visible or filled, builds a short-lived pen or brush from it, draws
 * through AbstractGraphics and disposes the tool in a finally block. Property formats are checked
 * with isVisible and Pen formats with isDrawn. The Rect2 overloads convert to Rect3 or unpack to
 * floats so that they share one code path. strokeRoundRect instead draws with a pen its caller
 * supplies.
 */
package unnamed;

/** Draws legend keys and table lines of a chart with its line formats (Property, Pen) and fills (Painter). */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    /** A solid brush of the fill's colour; an empty fill gives an empty colour. */
    public static Brush createBrush(Painter fill, Rect3 rect) {
        return new SolidBrush(fill.isFilled() ? fill.getColor() : new Color2());
    }

    public static GraphicsPen createPen(Property line) {
        return new GraphicsPen(line.getColor(), (float) line.getLineWidth());
    }

    private static GraphicsPen createPen(Pen pen) {
        // Unlike the Property overload, the width is passed straight from getWidth with no cast.
        return new GraphicsPen(pen.color, pen.getWidth());
    }

    private static boolean isDrawn(Pen pen) {
        // Both Pen overloads, drawLine and strokeRectangle, check this, so an invisible Pen or one
        // of type 2 draws nothing.
        return pen.visible && pen.type != 2;
    }

    public static void drawLine(AbstractGraphics g, float x1, float y1, float x2, float y2, Property line) {
        if (line.isVisible()) {
            GraphicsPen pen = createPen(line);
            try {
                g.drawLineSegment(pen, x1, y1, x2, y2);
            } finally {
                // Disposing in finally releases the pen even when the draw throws.
                pen.dispose();
            }
        }
    }

    public static void drawLine(AbstractGraphics g, float x1, float y1, float x2, float y2, Pen format) {
        if (isDrawn(format)) {
            GraphicsPen pen = createPen(format);
            try {
                g.drawLineSegment(pen, x1, y1, x2, y2);
            } finally {
                pen.dispose();
            }
        }
    }

    public static void fillKey(AbstractGraphics g, Rect3 rect, Painter fill) {
        // An unfilled key draws nothing and creates no brush.
        if (fill.isFilled()) {
            Brush brush = createBrush(fill, rect);
            try {
                g.fillRectWithPaint(brush, rect);
            } finally {
                brush.dispose();
            }
        }
    }

    public static void strokeKey(AbstractGraphics g, Rect3 rect, Property line) {
        if (line.isVisible()) {
            GraphicsPen pen = createPen(line);
            try {
                g.drawRect(pen, rect.x, rect.y, rect.width, rect.height);
            } finally {
                pen.dispose();
            }
        }
    }

    public static void strokeRect(AbstractGraphics g, Rect2 rect, Property line) {
        // Converting to Rect3 lets Rect2 keys share strokeKey's visibility check and pen handling.
        strokeKey(g, new Rect3(rect.x, rect.y, rect.width, rect.height), line);
    }

    public static void strokeRect(AbstractGraphics g, Rect2 rect, Pen format) {
        strokeRectangle(g, rect.x, rect.y, rect.width, rect.height, format);
    }

    public static void strokeRectangle(AbstractGraphics g, float x, float y, float width, float height, Pen format) {
        if (isDrawn(format)) {
            GraphicsPen pen = createPen(format);
            try {
                g.drawRect(pen, x, y, width, height);
            } finally {
                pen.dispose();
            }
        }
    }

    /** Strokes a rectangle with corners rounded to radius, clockwise from the top edge. */
    public static void strokeRoundRect(AbstractGraphics g, GraphicsPen pen, float x, float y, float w, float h, float radius) {
        // d is the corner diameter; each corner arc sits in a d-by-d box at that corner.
        float d = radius * 2.0F;
        Path2 path = new Path2();
        path.addLine(x + radius, y, x + w - d, y);
        // Arcs sweep 90 degrees, starting at 270, 0, 90 and 180 for the top-right, bottom-right,
        // bottom-left and top-left corners. For example, x 0, w 100 and radius 5 put the top-right
        // box at x 90 to 100.
        path.addArc(x + w - d, y, d, d, 270f, 90f);
        path.addLine(x + w, y + radius, x + w, y + h - d);
        path.addArc(x + w - d, y + h - d, d, d, 0f, 90f);
        path.addLine(x + w - d, y + h, x + radius, y + h);
        path.addArc(x, y + h - d, d, d, 90f, 90f);
        path.addLine(x, y + h - d, x, y + radius);
        path.addArc(x, y, d, d, 180f, 90f);
        path.closeFigure();
        // The pen belongs to the caller, so this method does not dispose it.
        g.drawPath(pen, path);
    }
}

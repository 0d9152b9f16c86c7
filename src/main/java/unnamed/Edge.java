/*
 * Draws one flat side of a pie slice from four 3D corners, filled and then outlined. The shared
 * EMPTY value stands for a side that should be skipped.
 */
package unnamed;

/**
 * A flat side of a 3D pie slice: the four-cornered face from the centre to the rim point and down to the bottom.
 * EMPTY stands for a side that is not drawn.
 */
public class Edge implements Disposable {
    /**
     * Draw recognises this instance by identity, so an Edge built with the same corners is still
     * drawn.
     */
    public static final Edge EMPTY = new Edge(new Point3(), new Point3(), new Point3(), new Point3(), false);

    public final Point3[] corners;
    /** Whether the outline is closed back to the first corner. */
    public final boolean closed;

    public Edge(Point3 p1, Point3 p2, Point3 p3, Point3 p4, boolean closed) {
        this.corners = new Point3[] {p1, p2, p3, p4};
        this.closed = closed;
    }

    public Path2 getPath() {
        // A new path is built on each call, so changing corners changes the next path.
        Path2 path = new Path2();
        path.addLines(corners);
        if (closed) {
            path.closeFigure();
        }
        return path;
    }

    /** Fills the side with the brush and outlines it with the pen; EMPTY draws nothing. */
    public void draw(AbstractGraphics g, GraphicsPen pen, Brush brush, Link context) {
        if (this == EMPTY) {
            return;
        }
        Path2 path = getPath();
        // The fill is drawn first, so the outline ends up on top of it.
        g.fillPath(null, brush, path);
        g.drawPath(pen, path);
    }

    /** A side holds no resources, so there is nothing to release. */
    public void release(boolean disposing) {
    }

    @Override
    public void dispose() {
        release(true);
    }
}

/*
 * Static helpers that assemble a new RenderPath from ArcShape and PathShape pieces on each call.
 */
package unnamed;

/** Builds the figures of common shapes. */
public class PathFactory {

    public static ArcShape createArc(Rect3 rect, Point3 start, Point3 end) {
        return new ArcShape(rect, start, end);
    }

    /** The ellipse inscribed in rect, as one closed figure. */
    public static RenderPath createEllipse(Rect3 rect) {
        // Centre and radii come from the box: rect (10, 20, 100, 50) gives centre (60, 45) and
        // radii 50 and 25. The arc sweeps a full 2π radians from angle 0, and the figure starts at
        // the arc's start point.
        float rx = rect.width / 2;
        float ry = rect.height / 2;
        ArcShape arc = new ArcShape(rect.x + rx, rect.y + ry, rx, ry, 0, 2 * Math.PI);
        PathShape figure = new PathShape(arc.getStart());
        figure.addChild(arc);
        figure.closed = true;
        RenderPath path = new RenderPath();
        path.addShape(figure);
        return path;
    }

    /** One figure per point list, closed when closed is true. */
    public static RenderPath createPolyPolygon(Point3[][] polygons, boolean closed) {
        RenderPath path = new RenderPath();
        // One PathShape per inner array, all sharing the closed flag; an empty outer array gives
        // an empty path.
        for (Point3[] polygon : polygons) {
            path.addShape(PathShape.fromPoints(polygon, closed));
        }
        return path;
    }
}

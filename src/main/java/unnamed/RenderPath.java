/*
 * Builds path elements of a render tree from rectangles or lines and lets a visitor walk them.
 * Figures are stored as children through NodeContainer.addChild, so add and addShape do the same
 * thing. accept brackets the visit of the children between visitPath and visitPathEnd, so a
 * visitor can set up the path's transform, stroke and fill before its figures and undo them after.
 */
package unnamed;

/**
 * A path element of the render tree: figures (PathShape children) drawn under a transform, filled with a brush by
 * a fill mode (0 even-odd, 1 non-zero) and stroked with a stroke style.
 */
public class RenderPath extends NodeContainer {
    public Transform transform;
    public PaintStyles stroke;
    public Brush fill;
    public int fillMode;

    public RenderPath() {
    }

    /** A closed rectangle figure. */
    public RenderPath(Rect3 r) {
        PathShape figure = new PathShape(new Point3(r.x, r.y));
        figure.closed = true;
        // The figure starts at the top-left corner and the array lists x,y pairs for the other
        // three corners in order: top-right, bottom-right, bottom-left. Setting closed joins the
        // last corner back to the start. For r = (10, 20, 30, 40) the points are (40,20), (40,60)
        // and (10,60).
        figure.addChild(new LineSegment(new float[] {r.x + r.width, r.y, r.x + r.width, r.y + r.height, r.x, r.y + r.height}));
        add(figure);
    }

    /** An element stroked with the style, to which figures are added. */
    public RenderPath(PaintStyles stroke) {
        this.stroke = stroke;
    }

    public static RenderPath fromRect(Rect3 r) {
        return new RenderPath(r);
    }

    /** An open figure of one line. */
    public static RenderPath fromLine(Point3 start, Point3 end) {
        RenderPath g = new RenderPath();
        PathShape figure = new PathShape(start);
        // A single x,y pair, so the segment runs from start to end and the figure stays open.
        figure.addChild(new LineSegment(new float[] {end.x, end.y}));
        g.add(figure);
        return g;
    }

    public static RenderPath line(Point3 start, Point3 end) {
        return fromLine(start, end);
    }

    public void add(PathShape figure) {
        addChild(figure);
    }

    public void addShape(PathShape figure) {
        addChild(figure);
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitPath(this);
        // Children are visited between the two calls, so visitPathEnd comes after every figure of
        // this path.
        super.accept(visitor);
        visitor.visitPathEnd(this);
    }
}

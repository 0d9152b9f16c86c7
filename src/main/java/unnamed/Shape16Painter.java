/*
 * Builds a cube-like outline from one path with three figures. The first is the closed six-point
 * silhouette with the top-left and bottom-right corners cut by the depth d. The other two are open
 * lines for the front face's top and right edges.
 */
package unnamed;

/** Draws preset shape 16, a cube seen from the front right, its depth the first adjust value (default 5400 of 21600) of the shorter side; the hidden edges are not drawn. */
public class Shape16Painter extends TextBoxRenderer {
    public Shape16Painter(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
    }

    @Override
    public Path2 createBounds(Rect3 r) {
        // d is taken from the shorter side, so the cut corners stay at 45 degrees.
        float d = adjust(0, 5400) / 21600f * Math.min(r.width, r.height);
        Path2 path = polygon(new Point3(r.x, r.y + d), new Point3(r.x + d, r.y), new Point3(r.getRight(), r.y), new Point3(r.getRight(), r.getBottom() - d),
                new Point3(r.getRight() - d, r.getBottom()), new Point3(r.x, r.getBottom()));
        // A new figure keeps the edge lines from joining the closed silhouette.
        path.startFigure();
        path.addLines(new Point3[] {new Point3(r.x, r.y + d), new Point3(r.getRight() - d, r.y + d), new Point3(r.getRight(), r.y)});
        // A separate figure again, so the vertical edge does not continue from the last edge line.
        path.startFigure();
        path.addLine(r.getRight() - d, r.y + d, r.getRight() - d, r.getBottom());
        return path;
    }
}

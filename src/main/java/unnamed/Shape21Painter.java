/*
 * Builds a box outline with inward-curving corners. Four quarter arcs are centred on the box's
 * corners and joined in order.
 */
package unnamed;

/** Draws preset shape 21, a plaque: a box with concave quarter-circle corners of radius the first adjust value (default 3600 of 21600) of the shorter side. */
public class Shape21Painter extends TextBoxRenderer {
    public Shape21Painter(AbstractGraphics canvas, float x, float y, Widget node) {
        super(canvas, x, y, node);
    }

    @Override
    public Path2 createBounds(Rect3 r) {
        // Default 3600/21600 = 1/6 of the shorter side, so a 60 by 120 box gets c = 10.
        float c = adjust(0, 3600) / 21600f * Math.min(r.width, r.height);
        Path2 path = new Path2();
        // Each arc's 2c square is centred on a box corner and sweeps -90 degrees, bending into the
        // box; successive arcs join with straight lines along the edges.
        path.addArc(r.x - c, r.y - c, 2 * c, 2 * c, 90, -90);
        path.addArc(r.getRight() - c, r.y - c, 2 * c, 2 * c, 180, -90);
        path.addArc(r.getRight() - c, r.getBottom() - c, 2 * c, 2 * c, 270, -90);
        path.addArc(r.x - c, r.getBottom() - c, 2 * c, 2 * c, 0, -90);
        // Closing joins the last arc back to the first, which draws the left edge.
        path.closeFigure();
        return path;
    }
}

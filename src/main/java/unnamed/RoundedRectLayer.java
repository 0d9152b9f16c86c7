/*
 * Builds the outline of a rectangle with rounded corners. createBounds picks a corner radius from
 * the widget's first transform value or from the rectangle's height. It returns a closed plain
 * rectangle when that radius is not positive, and otherwise four edge lines joined by quarter
 * arcs.
 */
package unnamed;

public class RoundedRectLayer extends WidgetShape {

    public RoundedRectLayer(AbstractGraphics g, float parentScale, float childScale, Widget n) {
        super(g, parentScale, childScale, n);
    }

    public Path2 createBounds(Rect3 r2) {

        float rounding;
        Path2 localPath = new Path2();
        Point3[] pt = new Point3[8];

        // With a transform value, its width is scaled against the shorter side through
        // computeIntScaled with 21600. Without one, the radius is 13% of the height: height 100
        // gives 13, with arcs drawn in 26-unit squares.
        if (this.node.transform.values.size() > 0) {

            float side = Math.min(r2.width, r2.height);
            Size agl = this.node.transform.values.get(0);
            rounding = MathStringHelpers.computeIntScaled(agl.width, side, 21600.0f);
        } else {
            rounding = r2.height * 0.13f;
        }

        if (rounding <= 0.0f) {
            localPath.addRect(r2);
            localPath.close();
            return localPath;
        }

        float roundwidth = rounding * 2.0f;

        // This moves the rectangle that was passed in, so the caller's r2 keeps the new x and y
        // after the call.
        r2.x = initialX - rounding;
        r2.y = initialY - rounding;
        Point3 p = r2.getLocation();
        float cornerX = p.x;
        float cornerY = p.y;

        pt[0] = new Point3(initialX + rounding, initialY);
        pt[1] = new Point3((r2.width - rounding) + (initialX), initialY);
        pt[2] = new Point3(r2.width + initialX, initialY + rounding);
        pt[3] = new Point3(r2.width + initialX, (r2.height - rounding) + (initialY));
        pt[4] = new Point3((r2.width - rounding) + (initialX), r2.height + initialY);
        pt[5] = new Point3(initialX + rounding, r2.height + initialY);
        pt[6] = new Point3(initialX, (r2.height - rounding) + (initialY));
        pt[7] = new Point3(initialX, (rounding) + (initialY));

        // top-left
        localPath.addLine(pt[6], pt[7]);
        localPath.addArc(cornerX, cornerY, roundwidth, roundwidth, 90.0f, -90.0f);

        localPath.addLine(pt[0], pt[1]);
        // Corners are drawn top-left, top-right, bottom-right, then bottom-left, and each step
        // moves the arc box by changing only one of cornerX or cornerY.
        cornerX = r2.getRight();
        localPath.addArc(cornerX, cornerY, roundwidth, roundwidth, 180.0f, -90.0f);

        localPath.addLine(pt[2], pt[3]);
        cornerY = r2.getBottom();
        localPath.addArc(cornerX, cornerY, roundwidth, roundwidth, 270.0f, -90.0f);

        localPath.addLine(pt[4], pt[5]);
        cornerX = r2.x;
        localPath.addArc(cornerX, cornerY, roundwidth, roundwidth, 360.0f, -90.0f);

        localPath.addLine(pt[6], pt[7]);
        return localPath;
    }
}

/*
 * Builds the outline of a rectangle whose four corners are cut by square notches of side r. The
 * outline is twelve points joined in order by straight segments and then closed. Points are offset
 * by the renderer's x and y, not by the bounds' own origin.
 */
package unnamed;

public class RoundRectShape extends TextBoxRenderer {
    public RoundRectShape(AbstractGraphics g, float x, float y, Widget shape) {
        super(g, x, y, shape);
    }

    @Override
    public Path2 createBounds(Rect3 bounds) {
        final Path2 path = new Path2();

        Point3[] p = new Point3[12];

        // With an adjust value, r comes from computeIntScaled on its width, the shorter side and
        // 21600. Otherwise r is 0.24 of the shorter side, so 100 by 50 gives 12.
        float rrectRadius;
        if (node.transform.values.size() > 0) {
            float bsl = Math.min(bounds.width, bounds.height);
            rrectRadius = MathStringHelpers.computeIntScaled(node.transform.values.get(0).width, bsl, 21600.0F);
        }
        else
            rrectRadius = Math.min(bounds.width, bounds.height) * 0.24F;

        // A radius of zero or less gives a plain rectangle.
        if(rrectRadius <= 0)
            path.addRect(bounds);
        else {
            // Each corner uses three points: the edge point r from the corner, the inner point r
            // in on both axes, and the next edge point. For the top-left corner with x=y=0 and
            // r=12 these are (0,12), (12,12) and (12,0).
            p[0] = new Point3(x, rrectRadius + y);
            p[1] = new Point3(rrectRadius + x, rrectRadius + y);
            p[2] = new Point3(rrectRadius + x, y);
            p[3] = new Point3(-rrectRadius + bounds.width + x, y);
            p[4] = new Point3(-rrectRadius + bounds.width + x, rrectRadius + y);
            p[5] = new Point3(bounds.width + x, rrectRadius + y);
            p[6] = new Point3(bounds.width + x, -rrectRadius + bounds.height + y);
            p[7] = new Point3(-rrectRadius + bounds.width + x, -rrectRadius + bounds.height + y);
            p[8] = new Point3(-rrectRadius + bounds.width + x, bounds.height + y);
            p[9] = new Point3(rrectRadius + x, bounds.height + y);
            p[10] = new Point3(rrectRadius + x, -rrectRadius + bounds.height + y);
            p[11] = new Point3(x, -rrectRadius + bounds.height + y);
            path.lineTo(p[0], p[1]);
            path.lineTo(p[1], p[2]);
            path.lineTo(p[2], p[3]);
            path.lineTo(p[3], p[4]);
            path.lineTo(p[4], p[5]);
            path.lineTo(p[5], p[6]);
            path.lineTo(p[6], p[7]);
            path.lineTo(p[7], p[8]);
            path.lineTo(p[8], p[9]);
            path.lineTo(p[9], p[10]);
            path.lineTo(p[10], p[11]);
            // The last segment returns to p[0], closing the outline.
            path.lineTo(p[11], p[0]);
        }
        path.close();
        return path;
    }

}

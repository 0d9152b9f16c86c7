/*
 * Builds an outline from eight segments, two for each quarter turn. Each pair runs from a point at
 * the quarter's start angle, computed with the full width and height, to a point 45 degrees
 * further on, computed with the smaller inner sizes, and then to a point at the next quarter's
 * angle. The inner size comes from the first transform value when there is one, otherwise from a
 * fixed fraction of half the height.
 */
package unnamed;

public class PathShapeBuilder extends WidgetShape {
    @Override
    public Path2 createBounds(Rect3 bounds) {
        float x = bounds.x;
        float y = bounds.y;
        float w = bounds.width;
        float h = bounds.height;
        // With a first transform value converting to v, the radius is (1 - v/10800) times half the
        // height, so v=5400 and h=100 give 0.5*50 = 25.
        float innerRadius = this.node.transform.values.size() > 0
                ? (1.0f - ByteUtil2.toFloat(Integer.valueOf(this.node.transform.values.get(0).width)) / 10800.0f) * (h / 2.0f)
                : h / 2.0f * 0.24898148f;
        float minor = h / 2.0f;
        float innerB = MathStringHelpers.scaleRadius(minor, innerRadius, 2.0f, h);
        // innerA scales innerB by width over height, so w=200 and h=100 make innerA twice innerB.
        float innerA = innerB * w / h;
        Path2 pathBounds = new Path2();
        Point3[] vertices = new Point3[3];
        int segment = 0;
        while (segment < 4) {
            double centerX = w / 2.0f + x;
            double centerY = y + minor;
            // Multiplying by pi/180 converts the angle from degrees to radians.
            double arcStartAngle = (double) (segment * 90) * 0.017453292519943295;
            vertices[0] = new Point3(
                    (float) MathStringHelpers.computeMulDivAdd(Math.cos(arcStartAngle), w, 2.0, centerX),
                    (float) MathStringHelpers.computeMulDivAdd(-Math.sin(arcStartAngle), h, 2.0, centerY));
            double innerStartAngle = (double) (segment * 90 + 45) * 0.017453292519943295;
            vertices[1] = new Point3(
                    (float) MathStringHelpers.computeMulDivAdd(Math.cos(innerStartAngle), innerA, 2.0, centerX),
                    (float) MathStringHelpers.computeMulDivAdd(-Math.sin(innerStartAngle), innerB, 2.0, centerY));
            // The pre-increment also advances the loop counter, so the end angle is the next
            // quarter and the loop stops after four passes.
            double arcEndAngle = 0.017453292519943295 * (double) (++segment * 90);
            vertices[2] = new Point3(
                    (float) MathStringHelpers.computeCosRatio(arcEndAngle, w, 2.0, centerX),
                    (float) MathStringHelpers.computeMulDivAdd(-Math.sin(arcEndAngle), h, 2.0, centerY));
            pathBounds.addSegment(vertices[0], vertices[1]);
            pathBounds.addSegment(vertices[1], vertices[2]);
        }
        return pathBounds;
    }

    public PathShapeBuilder(AbstractGraphics x8, float w, float h, Widget uop) {
        super(x8, w, h, uop);
    }
}

/*
 * Builds the clip path of a bent arrow inside a box. Sizes come from the shorter side of the box,
 * and can be overridden by the element's adjustment values. The element's orientation then picks
 * one of four mirrored layouts of the same nine points, and those points become a Path2. Only
 * createClip holds logic; the constructor passes its arguments to BaseDecoration.
 */
package unnamed;

/**
 * Clip outline of a bent arrow: a shaft along one long edge that turns into an arrow head at a
 * corner, built from nine points.
 */
public class BentArrowShape extends BaseDecoration {

    @Override
    public Path2 createClip(Rect3 box) {
        float x = box.x;
        float y = box.y;
        float width = box.width;
        float height = box.height;
        // All sizes scale by the shorter side. With width 200 and height 100, the default
        // thickness, head half width and head length are each 25.
        float minSide = Math.min(width, height);
        float thickness = 0.25f * minSide;
        float headHalfWidth = thickness;
        float headLength = thickness;
        if (element.transform != null) {
            // Adjustments are read only when the list is non-empty, so a missing transform or an
            // empty list keeps the 25% defaults for all three sizes.
            if (element.transform.values.size() > 0) {
                // Adjustment values are in 1/100000 of the shorter side, so 50000 gives half of
                // it.
                thickness = element.transform.values.get(0).width / 100000.0f * minSide;
                // Items 1 and 2 go through MathStringHelpers.computeListItemScaled with the same
                // shorter side and 100000 divisor that item 0 uses inline.
                headHalfWidth = MathStringHelpers.computeListItemScaled(element.transform.values, 1, minSide, 100000.0f);
                headLength = MathStringHelpers.computeListItemScaled(element.transform.values, 2, minSide, 100000.0f);
            }
        }
        Path2 path = new Path2();
        // distance from the arrow head's side to the shaft
        float shaftOffset = headHalfWidth - thickness / 2.0f;
        Point3[] points = new Point3[9];
        // Points run head corner, tip, other head corner, along the outer shaft edge, across the
        // shaft end, and back along the inner edge. Cases 1 and 2 put the head at the right, 3 and
        // 4 at the left. Cases 1 and 4 point up, 2 and 3 point down.
        switch (element.orientation) {
            case 1: {
                // Trace for x = 0, y = 0, width 200, height 100 with defaults: headBase is 25, the
                // tip is (175, 0) and the outer head corner is (200, 25).
                float headBase = headLength + y;
                points[0] = new Point3(MathStringHelpers.computeScaledSum(headHalfWidth, 2.0f, width, x), headBase);
                points[1] = new Point3(width - headHalfWidth + x, y);
                points[2] = new Point3(x + width, headBase);
                // In the same example, outerX is 187.5, the shaft runs down to y 100 and across to
                // x 0, innerY is 75 and innerX is 162.5. The shaft is therefore 25 wide, from
                // 162.5 to 187.5.
                float outerX = width - shaftOffset + x;
                points[3] = new Point3(outerX, headBase);
                float bottom = y + height;
                points[4] = new Point3(outerX, bottom);
                points[5] = new Point3(x, bottom);
                float innerY = height - thickness + y;
                points[6] = new Point3(x, innerY);
                float innerX = width - thickness - shaftOffset + x;
                points[7] = new Point3(innerX, innerY);
                points[8] = new Point3(innerX, headBase);
                break;
            }
            case 2: {
                float bottom = height + y;
                // Mirrors case 1 vertically: the tip sits on the bottom edge and the horizontal
                // shaft runs along the top, so innerY is measured down from y.
                float headBase = bottom - headLength;
                points[0] = new Point3(MathStringHelpers.computeScaledSum(headHalfWidth, 2.0f, width, x), headBase);
                points[1] = new Point3(width - headHalfWidth + x, bottom);
                points[2] = new Point3(x + width, headBase);
                float outerX = width - shaftOffset + x;
                points[3] = new Point3(outerX, headBase);
                points[4] = new Point3(outerX, y);
                points[5] = new Point3(x, y);
                float innerY = y + thickness;
                points[6] = new Point3(x, innerY);
                float innerX = width - thickness - shaftOffset + x;
                points[7] = new Point3(innerX, innerY);
                points[8] = new Point3(innerX, headBase);
                break;
            }
            case 3: {
                float bottom = height + y;
                float headBase = bottom - headLength;
                // Mirrors case 2 horizontally. With the defaults the head spans x 0 to 50 with its
                // tip at 25, outerX is 12.5 and innerX is 37.5, so the shaft hugs the left edge.
                points[0] = new Point3(2.0f * headHalfWidth + x, headBase);
                points[1] = new Point3(headHalfWidth + x, bottom);
                points[2] = new Point3(x, headBase);
                float outerX = x + shaftOffset;
                points[3] = new Point3(outerX, headBase);
                points[4] = new Point3(outerX, y);
                float right = width + x;
                points[5] = new Point3(right, y);
                float innerY = y + thickness;
                points[6] = new Point3(right, innerY);
                float innerX = x + thickness + shaftOffset;
                points[7] = new Point3(innerX, innerY);
                points[8] = new Point3(innerX, headBase);
                break;
            }
            case 4: {
                // Like case 3 but pointing up: headBase is measured from the top, and the
                // horizontal shaft runs along the bottom edge to the right side.
                float headBase = headLength + y;
                points[0] = new Point3(2.0f * headHalfWidth + x, headBase);
                points[1] = new Point3(headHalfWidth + x, y);
                points[2] = new Point3(x, headBase);
                float outerX = x + shaftOffset;
                points[3] = new Point3(outerX, headBase);
                float bottom = y + height;
                points[4] = new Point3(outerX, bottom);
                float right = width + x;
                points[5] = new Point3(right, bottom);
                float innerY = bottom - thickness;
                points[6] = new Point3(right, innerY);
                float innerX = x + thickness + shaftOffset;
                points[7] = new Point3(innerX, innerY);
                points[8] = new Point3(innerX, headBase);
                break;
            }
        }
        path.setPoints(points);
        return path;
    }

    public BentArrowShape(AbstractGraphics g, float width, float height, Connector gap) {
        super(g, width, height, gap);
    }
}

/*
 * Builds the outline of an arrow-callout decoration as an 11-point path: a box with an arrow shaft
 * and head running from it, placed at the current position and sized from the connector's bounds.
 * Optional adjustment values from the element's transform set the shaft width, the head size and
 * the box depth; without them, fixed proportions are used. The orientation chooses whether the
 * arrow points down or up.
 */
package unnamed;

public class CalloutShape extends BaseDecoration {


    public CalloutShape(AbstractGraphics g, float absLeft, float absTop, Connector element) {
        super(g, absLeft, absTop, element);
    }

    @Override
    public Path2 createClip(Rect3 rc) {
        // right and bottom hold the element's width and height, used as extents added to left and
        // top rather than as absolute coordinates.
        float left = currentX;
        float top = currentY;
        float right = element.getBounds().width;
        float bottom = element.getBounds().height;

        // Shaft and head scale with the shorter side, so the arrow keeps its proportions on wide
        // or tall shapes.
        float length = Math.min(right, bottom);

        float width;
        float point1X;
        float point1Y;
        float point2X;

        if (element.transform != null && element.transform.values.size() > 0) {
            // Adjustments are fixed-point with 100000 as 1.0: a value of 25000 on a 200-wide,
            // 100-high shape gives width 0.25 × 100 = 25. The other three values go through the
            // helper with the same divisor, and the box depth scales by the height instead of the
            // shorter side.
            width = ByteUtil2.toFloat(element.transform.values.get(0)) / 100000.0F * length;
            point1X = MathStringHelpers.computeListItemScaled(element.transform.values, 1, length, 100000.0F);
            point1Y = MathStringHelpers.computeListItemScaled(element.transform.values, 2, length, 100000.0F);
            point2X = MathStringHelpers.computeListItemScaled(element.transform.values, 3, bottom, 100000.0F);
        } else {
            // By default the shaft width and both head dimensions are a quarter of the shorter
            // side, e.g. 25 for a 200×100 shape.
            width = length * .25f;
            point2X = 0.66019f * bottom;
            point1Y = width;
            point1X = point1Y;
        }

        // point2Y is where the head starts when the tip points down. headX and shaftX are left
        // offsets, mirrored on the right as right minus the offset. For width 200 and shaft 25,
        // shaftX = 100 - 12.5 = 87.5.
        float point2Y = bottom - point1Y;
        float centerX = right / 2.0F;
        float headX = centerX - point1X;
        float shaftX = centerX - width / 2.0F;

        Point3[] pts = new Point3[11];

        Path2 path = new Path2();

        // 1 and 4 put the arrow tip at the bottom, 2 and 3 put it at the top
        switch (element.orientation) {
            case 1:
            case 4:
                pts[0] = new Point3(left, top);
                pts[1] = new Point3(left, top + point2X);
                pts[2] = new Point3(left + shaftX, top + point2X);
                pts[3] = new Point3(left + shaftX, top + point2Y);
                pts[4] = new Point3(left + headX, top + point2Y);
                pts[5] = new Point3(left + centerX, top + bottom);
                pts[6] = new Point3(left + right - headX, top + point2Y);
                pts[7] = new Point3(left + right - shaftX, top + point2Y);
                pts[8] = new Point3(left + right - shaftX, top + point2X);
                pts[9] = new Point3(left + right, top + point2X);
                pts[10] = new Point3(left + right, top);
                break;
            case 2:
            case 3:
                pts[0] = new Point3(left, top + bottom - point2X);
                pts[1] = new Point3(left + shaftX, top + bottom - point2X);
                pts[2] = new Point3(left + shaftX, top + point1Y);
                pts[3] = new Point3(left + headX, top + point1Y);
                pts[4] = new Point3(left + centerX, top);
                pts[5] = new Point3(left + right - headX, top + point1Y);
                pts[6] = new Point3(left + right - shaftX, top + point1Y);
                pts[7] = new Point3(left + right - shaftX, top + bottom - point2X);
                pts[8] = new Point3(left + right, top + bottom - point2X);
                pts[9] = new Point3(left + right, top + bottom);
                pts[10] = new Point3(left, top + bottom);
                break;
            default:
                break;
        }

        path.setPoints(pts);
        return path;
    }

}

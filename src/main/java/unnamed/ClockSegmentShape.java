/*
 * Builds the 11-point outline of a box joined to an arrow, pointing left for scale 1 or 2 and
 * right for scale 3 or 4, from the node's size and up to four adjustment items. It first picks two
 * horizontal and two vertical control values, each item's height (327 to 330) naming the value it
 * replaces and its width carrying the new value in a 21600-unit space. It then derives the shaft
 * and head offsets and places the points relative to initialX and initialY.
 */
package unnamed;

public class ClockSegmentShape extends WidgetShape {

    public ClockSegmentShape(AbstractGraphics canvas, float init_x, float init_y, Widget node) {
        super(canvas, init_x, init_y, node);
    }

    /**
     * Ignores the bounds argument: size comes from node.getBounds() and position from initialX and
     * initialY.
     */
    @Override
    public Path2 createBounds(Rect3 bounds) {
        float width = node.getBounds().width;
        float height = node.getBounds().height;

        float d2;
        float lArrowLX;
        float lArrowY;
        float rArrowLX;
        float rArrowY;

        // With one item, its height selects the value replaced (327 lArrowLX, 328 lArrowY, 329
        // rArrowLX, 330 rArrowY) and the other three keep their default proportions; any other id
        // sets all four to 0.
        if (node.transform.items.size() == 1) {
            if (node.transform.items.get(0).height == 327) {
                // Horizontal values from 327 and 329 are mirrored: the item's angleValue is scaled
                // from 21600 units to the width and subtracted from the width.
                lArrowLX = width - (((float) ByteUtil2.angleValue(node.transform.items.get(0).width) / 21600f) * width);
                lArrowY = ((5233 * height) / 21600);
                rArrowLX = (18106 * width) / 21600;
                rArrowY = (7905 * height) / 21600;
            } else if (node.transform.items.get(0).height == 328) {
                lArrowLX = (14294 * width) / 21600;
                // Vertical values from 328 and 330 are scaled against the height by
                // MathStringHelpers.computeIntScaled with 21600 as the full range.
                lArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(0).width), height, (float) 21600);
                rArrowLX = (18106 * width) / 21600;
                rArrowY = (7905 * height) / 21600;
            } else if (node.transform.items.get(0).height == 329) {
                lArrowLX = (14294 * width) / 21600;
                lArrowY = ((5233 * height) / 21600);
                rArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(0).width)) * width) / 21600f);
                rArrowY = (7905 * height) / 21600;
            } else if (node.transform.items.get(0).height == 330) {
                lArrowLX = (14294 * width) / 21600;
                lArrowY = ((5233 * height) / 21600);
                rArrowLX = (18106 * width) / 21600;
                rArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(0).width), height, (float) 21600);
            } else {
                lArrowLX = 0;
                lArrowY = 0;
                rArrowLX = 0;
                rArrowY = 0;
            }
        } else if (node.transform.items.size() == 2) {
            if (node.transform.items.get(0).height == 327 && node.transform.items.get(1).height == 328) {
                lArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(0).width)) / 21600f) * width);
                lArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(1).width), height, (float) 21600);
                rArrowLX = (18106 * width) / 21600;
                rArrowY = (7905 * height) / 21600;
            } else if (node.transform.items.get(0).height == 327 && node.transform.items.get(1).height == 329) {
                lArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(0).width)) / 21600f) * width);
                lArrowY = ((5233 * height) / 21600);
                rArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(1).width)) * width) / 21600f);
                rArrowY = (7905 * height) / 21600;
            } else if (node.transform.items.get(0).height == 327 && node.transform.items.get(1).height == 330) {
                lArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(0).width)) / 21600f) * width);
                lArrowY = ((5233 * height) / 21600);
                rArrowLX = (18106 * width) / 21600;
                rArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(1).width), height, (float) 21600);
            } else if (node.transform.items.get(0).height == 328 && node.transform.items.get(1).height == 329) {
                lArrowLX = (14294 * width) / 21600;
                lArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(0).width), height, (float) 21600);
                rArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(1).width)) * width) / 21600f);
                rArrowY = (7905 * height) / 21600;
            } else if (node.transform.items.get(0).height == 328 && node.transform.items.get(1).height == 330) {
                lArrowLX = (14294 * width) / 21600;
                lArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(0).width), height, (float) 21600);
                rArrowLX = (18106 * width) / 21600;
                rArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(1).width), height, (float) 21600);
            } else if (node.transform.items.get(0).height == 329 && node.transform.items.get(1).height == 330) {
                lArrowLX = (14294 * width) / 21600;
                lArrowY = ((5233 * height) / 21600);
                rArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(0).width)) * width) / 21600f);
                rArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(1).width), height, (float) 21600);
            } else {
                lArrowLX = 0;
                lArrowY = 0;
                rArrowLX = 0;
                rArrowY = 0;
            }
        } else if (node.transform.items.size() == 3) {
            if (node.transform.items.get(0).height == 327 && node.transform.items.get(1).height == 328 && node.transform.items.get(2).height == 329) {
                lArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(0).width)) / 21600f) * width);
                lArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(1).width), height, (float) 21600);
                rArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(2).width)) * width) / 21600f);
                rArrowY = (7905 * height) / 21600;
            } else if (node.transform.items.get(0).height == 327 && node.transform.items.get(1).height == 328 && node.transform.items.get(2).height == 330) {
                lArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(0).width)) / 21600f) * width);
                lArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(1).width), height, (float) 21600);
                rArrowLX = (18106 * width) / 21600;
                rArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(2).width), height, (float) 21600);
            } else if (node.transform.items.get(0).height == 327 && node.transform.items.get(1).height == 329 && node.transform.items.get(2).height == 330) {
                lArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(0).width)) / 21600f) * width);
                lArrowY = ((5233 * height) / 21600);
                rArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(1).width)) * width) / 21600f);
                rArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(2).width), height, (float) 21600);
            } else if (node.transform.items.get(0).height == 328 && node.transform.items.get(1).height == 329 && node.transform.items.get(2).height == 330) {
                lArrowLX = (14294 * width) / 21600;
                lArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(0).width), height, (float) 21600);
                rArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(1).width)) * width) / 21600f);
                rArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(2).width), height, (float) 21600);
            } else {
                lArrowLX = 0;
                lArrowY = 0;
                rArrowLX = 0;
                rArrowY = 0;
            }
        } else if (node.transform.items.size() == 4) {
            lArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(0).width)) / 21600f) * width);
            lArrowY = MathStringHelpers.computeIntScaled((node.transform.items.get(1).width), height, (float) 21600);
            rArrowLX = width - (((float) ByteUtil2.angleValue((node.transform.items.get(2).width)) * width / 21600f));
            rArrowY = (((float) ByteUtil2.angleValue((node.transform.items.get(3).width))) * height / 21600f);
        } else {
            lArrowLX = (14294 * width) / 21600;
            lArrowY = ((5233 * height) / 21600);
            rArrowLX = (18106 * width) / 21600;
            rArrowY = (7905 * height) / 21600;
        }

        // d2 is the vertical center; x1, y1 and y2 reduce algebraically to rArrowLX, lArrowY and
        // rArrowY, and d3 is the gap from rArrowLX to the right edge, 34.94 in the example above.
        d2 = height / 2.0f;
        float d3 = width - rArrowLX;
        float x1 = (width) - (d3);
        float y1 = (d2) - (d2 - lArrowY);
        float y2 = (d2) - ((height - rArrowY * 2f) / 2f);

        Path2 gp = new Path2();
        // Both layouts fill all 11 entries in drawing order.
        Point3[] pathpoints = new Point3[11];
        // Here the box runs from width - lArrowLX to the right edge and the arrow tip sits at the
        // middle of the left edge; the shaft spans y2 to height - y2 and the head y1 to height -
        // y1. With the example values the box starts at x 73.06 and the shaft runs from 34.94 to
        // it.
        if (node.scale == 1 || node.scale == 2) {
            pathpoints[0] = new Point3(initialX + width - lArrowLX, initialY);
            pathpoints[1] = new Point3(initialX + (width), initialY);
            pathpoints[2] = new Point3(initialX + (width), initialY + (height));
            pathpoints[3] = new Point3(initialX + width - lArrowLX, initialY + (height));
            pathpoints[4] = new Point3(initialX + width - lArrowLX, initialY + height - y2);
            pathpoints[5] = new Point3(initialX + (d3), initialY + height - y2);
            pathpoints[6] = new Point3(initialX + (d3), initialY + height - y1);
            pathpoints[7] = new Point3(initialX, initialY + (d2));
            pathpoints[8] = new Point3(initialX + (d3), initialY + (y1));
            pathpoints[9] = new Point3(initialX + (d3), initialY + (y2));
            pathpoints[10] = new Point3(initialX + width - lArrowLX, initialY + (y2));
        } else if (node.scale == 3 || node.scale == 4) {
            pathpoints[0] = new Point3(initialX, initialY);
            pathpoints[1] = new Point3(initialX + (lArrowLX), initialY);
            pathpoints[2] = new Point3(initialX + (lArrowLX), initialY + (y2));
            pathpoints[3] = new Point3(initialX + (x1), initialY + (y2));
            pathpoints[4] = new Point3(initialX + (x1), initialY + (y1));
            pathpoints[5] = new Point3(initialX + (width), initialY + (d2));
            pathpoints[6] = new Point3(initialX + (x1), initialY + height - y1);
            pathpoints[7] = new Point3(initialX + (x1), initialY + height - y2);
            pathpoints[8] = new Point3(initialX + (lArrowLX), initialY + height - y2);
            pathpoints[9] = new Point3(initialX + (lArrowLX), initialY + (height));
            pathpoints[10] = new Point3(initialX + (0), initialY + (height));
        } else {
            return gp;
        }
        gp.setPoints(pathpoints);
        return gp;
    }
}

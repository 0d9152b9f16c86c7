/*
 * Clips and places an element's content for a shape whose body is a rectangle with a wedge
 * pointing to a tip point. The constructor first adds a mirroring transform to the canvas
 * according to the element's orientation. createClip and drawAtBounds both take the tip (x, y)
 * from the first two entries of element.transform.values, or from fixed fallback numbers, and pick
 * a direction angle from the signs of those entries. They then sort that angle into bands bounded
 * by an angle taken from the width-to-height ratio. createClip builds a seven-point outline for
 * the band, and drawAtBounds shifts the content rectangle with the same band layout.
 */
package unnamed;

public class RotatedPageClipper extends BaseDecoration {
    /**
     * Orientation 4 passes -1 as the first Transform argument with a shift of the bounds width.
     * Orientation 2 passes -1 as the fourth with a shift of the height, and 3 negates both with
     * both shifts. Any other orientation adds no transform.
     */
    public RotatedPageClipper(AbstractGraphics graphics, float page, float size, Connector inputConnector) {
        super(graphics, page, size, inputConnector);
        switch (element.orientation) {
            case 4:

                Transform t = new Transform(-1f, 0f, 0f, 1f, element.getBounds().width, 0f);
                canvas.concatenateTransform(t, 0);
                break;

            case 2:
                t = new Transform(1f, 0f, 0f, -1f, 0f, element.getBounds().height);
                canvas.concatenateTransform(t, 0);
                break;

            case 3:
                t = new Transform(-1f, 0f, 0f, -1f, element.getBounds().width, element.getBounds().height);
                canvas.concatenateTransform(t, 0);
                break;
        }
    }

    @Override
    public Path2 createClip(Rect3 rect) {


        // x and y become the tip's offset from rect.x and rect.y.
        float x = 0f, y = 0f;
        // raw adjust values; their signs pick the quadrant of the angle
        float valueX, valueY;

        Path2 clipPath = new Path2();

        Point3[] points = new Point3[7];
        // Each entry is divided by 100000, its sign is dropped by Math.abs, and the result, as a
        // fraction of the size, is added to half the size, so x and y are at least half the width
        // and height. Example: a 200 by 100 rect with entries 30000 and 50000 gives x = 100 + 0.3
        // * 200 = 160 and y = 50 + 0.5 * 100 = 100, both inside, so the plain rectangle is
        // returned. An entry of 80000 instead gives x = 260, and the polygon is built.
        if (element.transform != null && element.transform.values.size() > 0) {
            valueX = ByteUtil2.toFloat(element.transform.values.get(0));
            // With a single entry, valueY takes the fallback 61957, which is positive.
            valueY = element.transform.values.size() > 1 ? ByteUtil2.toFloat(element.transform.values.get(1)) : 61957f;
            x = rect.width / 2f + Math.abs(ByteUtil2.toFloat(element.transform.values.get(0)) / 100000f) * rect.width;
            y = rect.height / 2f + Math.abs(valueY / 100000f) * rect.height;
            if (x <= rect.width && y <= rect.height) {

                clipPath.addRect(rect);
                return clipPath;
            }
        } else {

            // This branch has no inside-rectangle test. valueX and valueY get the same fallback
            // numbers times 100000, and only their signs are used later: negative x, positive y.
            x = -0.20473f;
            y = 0.61957f;
            x = MathStringHelpers.computeAbsScaledOffset(x, rect.width, rect.width / 2f);
            y = MathStringHelpers.computeAbsScaledOffset(y, rect.height, rect.height / 2f);
            valueY = 61957f;
            valueX = -20473f;
        }

        // The bounds 90, 180, 270 and 360 below treat angle and dAngle as degrees. angle comes
        // from width over height and splits each quarter turn into two bands.
        float angle = (float)MathStringHelpers.computeAtanScaled(rect.width / rect.height, 180f, Math.PI);
        float dAngle = 0f;
        // Since x and y are both at least half the size, y / x only gives a reference angle. The
        // signs of the raw entries choose the quarter it lands in; for example, a negative valueX
        // with a positive valueY gives 180 minus it.
        if (valueX > 0 && valueY > 0) {

            dAngle = (float)MathStringHelpers.computeAtanScaled(y / x, 180f, Math.PI);
        } else if (valueX <= 0 && valueY > 0) {

            dAngle = 180f - (float)MathStringHelpers.computeAtanScaled(y / x, 180f, Math.PI);
        } else if (valueX < 0 && valueY <= 0) {

            dAngle = 180f + (float)MathStringHelpers.computeAtanScaled(y / x, 180f, Math.PI);
        } else {

            dAngle = 360f - (float)MathStringHelpers.computeAtanScaled(y / x, 180f, Math.PI);
        }
        // In each band, points[0] is the tip and points[1] and points[6] are the wedge's base on
        // one edge, at the fixed fractions .17 and .42 or .58 and .83 of that edge. The other four
        // points are the body's corners, listed so the outline runs from the tip around the body
        // and back.
        if (dAngle >= 0f && dAngle <= 90f - angle) {

            points[0] = new Point3(rect.x + x, rect.y + y);
            points[1] = new Point3(rect.x + rect.width, rect.y + rect.height * .83f);
            points[2] = new Point3(rect.x + rect.width, rect.y + rect.height);
            points[3] = new Point3(rect.x, rect.y + rect.height);
            points[4] = new Point3(rect.x, rect.y);
            points[5] = new Point3(rect.x + rect.width, rect.y);
            points[6] = new Point3(rect.x + rect.width, rect.y + rect.height * .58f);
        } else if (dAngle >= 90f - angle && dAngle <= 90f) {

            points[0] = new Point3(rect.x + x, rect.y + y);
            points[1] = new Point3(rect.x + rect.width * .58f, rect.y + rect.height);
            points[2] = new Point3(rect.x, rect.y + rect.height);
            points[3] = new Point3(rect.x, rect.y);
            points[4] = new Point3(rect.x + rect.width, rect.y);
            points[5] = new Point3(rect.x + rect.width, rect.y + rect.height);
            points[6] = new Point3(rect.x + rect.width * .83f, rect.y + rect.height);
        } else if (dAngle > 90f && dAngle <= 90f + angle) {
            // When the tip lies beyond the right edge, the body is shifted right by offsetX and
            // the tip sits at rect.x. The body spans offsetX to x, which is still one rect width,
            // and drawAtBounds shifts content by the same offset.
            if (x > rect.width) {

                float offsetX = x - rect.width;
                points[0] = new Point3(rect.x, rect.y + y);
                points[1] = new Point3(rect.x + (offsetX + rect.width * .17f), rect.y + rect.height);
                points[2] = new Point3(rect.x + offsetX, rect.y + rect.height);
                points[3] = new Point3(rect.x + offsetX, rect.y);
                points[4] = new Point3(rect.x + x, rect.y);
                points[5] = new Point3(rect.x + x, rect.y + rect.height);
                points[6] = new Point3(rect.x + (offsetX + rect.width * .42f), rect.y + rect.height);
            } else {

                // Otherwise the tip is mirrored across the rect to width - x, and the body keeps
                // its place.
                points[0] = new Point3(rect.x + rect.width - x, rect.y + y);
                points[1] = new Point3(rect.x + rect.width * .17f, rect.y + rect.height);
                points[2] = new Point3(rect.x, rect.y + rect.height);
                points[3] = new Point3(rect.x, rect.y);
                points[4] = new Point3(rect.x + rect.width, rect.y);
                points[5] = new Point3(rect.x + rect.width, rect.y + rect.height);
                points[6] = new Point3(rect.x + rect.width * .42f, rect.y + rect.height);
            }
        } else if (dAngle >= 90f + angle && dAngle <= 180f) {

            // This band always shifts the body right by offsetX and puts the tip on the left edge
            // at height y.
            float offsetX = x - rect.width;
            points[0] = new Point3(rect.x, rect.y + y);
            points[1] = new Point3(rect.x + offsetX, rect.y + rect.height * .58f);
            points[2] = new Point3(rect.x + offsetX, rect.y);
            points[3] = new Point3(rect.x + x, rect.y);
            points[4] = new Point3(rect.x + x, rect.y + rect.height);
            points[5] = new Point3(rect.x + offsetX, rect.y + rect.height);
            points[6] = new Point3(rect.x + offsetX, rect.y + rect.height * .83f);
        } else if (dAngle > 180f && dAngle <= 90f - angle + 180f) {
            // Past 180 degrees the tip may also lie below the body. In that case the body moves by
            // both offsets and the tip lands at the rect's top-left corner.
            if (y > rect.height) {

                float offsetX = x - rect.width;
                float offsetY = y - rect.height;
                points[0] = new Point3(rect.x, rect.y);
                points[1] = new Point3(rect.x + offsetX, rect.y + (offsetY + rect.height * .17f));
                points[2] = new Point3(rect.x + offsetX, rect.y + offsetY);
                points[3] = new Point3(rect.x + x, rect.y + offsetY);
                points[4] = new Point3(rect.x + x, rect.y + y);
                points[5] = new Point3(rect.x + offsetX, rect.y + y);
                points[6] = new Point3(rect.x + offsetX, rect.y + (offsetY + rect.height * .42f));
            } else {

                // The tip is mirrored vertically to height - y, while the body still moves right
                // by offsetX.
                float offsetX = x - rect.width;
                points[0] = new Point3(rect.x, rect.y + (rect.height - y));
                points[1] = new Point3(rect.x + offsetX, rect.y + rect.height * .17f);
                points[2] = new Point3(rect.x + offsetX, rect.y);
                points[3] = new Point3(rect.x + x, rect.y);
                points[4] = new Point3(rect.x + x, rect.y + rect.height);
                points[5] = new Point3(rect.x + offsetX, rect.y + rect.height);
                points[6] = new Point3(rect.x + offsetX, rect.y + rect.height * .42f);
            }
        } else if (dAngle >= 90f - angle + 180f && dAngle <= 270f) {
            // Same split as the band above: a tip beyond the width moves the body by both offsets.
            // Otherwise the tip mirrors to width - x and only offsetY is applied.
            if (x > rect.width) {

                float offsetX = x - rect.width;
                float offsetY = y - rect.height;
                points[0] = new Point3(rect.x, rect.y);
                points[1] = new Point3(rect.x + (offsetX + rect.width * .42f), rect.y + offsetY);
                points[2] = new Point3(rect.x + x, rect.y + offsetY);
                points[3] = new Point3(rect.x + x, rect.y + y);
                points[4] = new Point3(rect.x + offsetX, rect.y + y);
                points[5] = new Point3(rect.x + offsetX, rect.y + offsetY);
                points[6] = new Point3(rect.x + (offsetX + rect.width * .17f), rect.y + offsetY);
            } else {

                float offsetY = y - rect.height;
                points[0] = new Point3(rect.x + rect.width - x, rect.y);
                points[1] = new Point3(rect.x + rect.width * .42f, rect.y + offsetY);
                points[2] = new Point3(rect.x + rect.width, rect.y + offsetY);
                points[3] = new Point3(rect.x + rect.width, rect.y + y);
                points[4] = new Point3(rect.x, rect.y + y);
                points[5] = new Point3(rect.x, rect.y + offsetY);
                points[6] = new Point3(rect.x + rect.width * .17f, rect.y + offsetY);
            }
        } else if (dAngle > 270f && dAngle <= 270f + angle) {

            // The body moves down by offsetY, with the tip on the top edge at x.
            float offsetY = y - rect.height;
            points[0] = new Point3(rect.x + x, rect.y);
            points[1] = new Point3(rect.x + rect.width * .83f, rect.y + offsetY);
            points[2] = new Point3(rect.x + rect.width, rect.y + offsetY);
            points[3] = new Point3(rect.x + rect.width, rect.y + y);
            points[4] = new Point3(rect.x, rect.y + y);
            points[5] = new Point3(rect.x, rect.y + offsetY);
            points[6] = new Point3(rect.x + rect.width * .58f, rect.y + offsetY);
        } else if (dAngle >= 270f + angle && dAngle <= 360f) {
            // A tip below the body moves the body down by offsetY. Otherwise the tip mirrors to
            // height - y and the body stays.
            if (y > rect.height) {

                float offsetY = y - rect.height;
                points[0] = new Point3(rect.x + x, rect.y);
                points[1] = new Point3(rect.x + rect.width, rect.y + (offsetY + rect.height * .42f));
                points[2] = new Point3(rect.x + rect.width, rect.y + y);
                points[3] = new Point3(rect.x, rect.y + y);
                points[4] = new Point3(rect.x, rect.y + offsetY);
                points[5] = new Point3(rect.x + rect.width, rect.y + offsetY);
                points[6] = new Point3(rect.x + rect.width, rect.y + (offsetY + rect.height * .17f));
            } else {

                points[0] = new Point3(rect.x + x, rect.y + rect.height - y);
                points[1] = new Point3(rect.x + rect.width, rect.y + rect.height * .42f);
                points[2] = new Point3(rect.x + rect.width, rect.y + rect.height);
                points[3] = new Point3(rect.x, rect.y + rect.height);
                points[4] = new Point3(rect.x, rect.y);
                points[5] = new Point3(rect.x + rect.width, rect.y);
                points[6] = new Point3(rect.x + rect.width, rect.y + rect.height * .17f);
            }
        }
        // The outline is closed back to the tip at points[0].
        clipPath.addPoints(points);
        clipPath.close();
        return clipPath;
    }

    @Override
    public void drawAtBounds() {
        float x = 0f, y = 0f;
        // raw adjust values; their signs pick the quadrant of the angle
        float valueX, valueY;
        // A null or empty values list takes the fallback, so a non-empty list must hold at least two entries.
        if (element.transform != null && element.transform.values.size() > 0) {
            valueX = ByteUtil2.toFloat(element.transform.values.get(0));
            valueY = ByteUtil2.toFloat(element.transform.values.get(1));
            // Same tip formula as createClip, but measured against the element's width and height
            // instead of the clip rect.
            x = element.width / 2f + Math.abs(ByteUtil2.toFloat(element.transform.values.get(0)) / 100000f) * element.width;
            y = element.height / 2f + Math.abs(ByteUtil2.toFloat(element.transform.values.get(1)) / 100000f) * element.height;
        } else {

            // Same fallback as createClip; afterwards only the signs of valueX and valueY matter.
            valueY = 61957f;
            x = -0.20473f;
            y = 0.61957f;

            x = MathStringHelpers.computeAbsScaledOffset(x, element.width, element.width / 2f);
            y = MathStringHelpers.computeAbsScaledOffset(y, element.height, element.height / 2f);
            valueX = -20473f;
        }
        float angle = (float)MathStringHelpers.computeAtanScaled(element.width / element.height, 180f, Math.PI);
        float dAngle = 0f;
        // A zero in either value falls to the last branch, 360 minus the reference angle.
        if (valueX > 0.0f && valueY > 0.0f) {
            dAngle = (float)MathStringHelpers.computeAtanScaled(y / x, 180f, Math.PI);
        } else if (valueX < 0f && valueY > 0f) {
            dAngle = 180f - (float)MathStringHelpers.computeAtanScaled(y / x, 180f, Math.PI);
        } else if (valueX < 0f && valueY < 0f) {
            dAngle = 180f + (float)MathStringHelpers.computeAtanScaled(y / x, 180f, Math.PI);
        } else {
            dAngle = 360f - (float)MathStringHelpers.computeAtanScaled(y / x, 180f, Math.PI);
        }
        // Stays a fresh Rect3 if no band below matches dAngle.
        Rect3 dContentBounds = new Rect3();
        // A tip inside the rectangle leaves the body in place, as createClip's plain rect does.
        if (x <= element.width && y <= element.height) {
            dContentBounds = element.getBounds();
        } else if (dAngle >= 0.0f && dAngle <= 90f - angle) {
            dContentBounds = element.getBounds();
        } else if (dAngle > 90.0f - angle && dAngle <= 90.0f) {
            dContentBounds = element.getBounds();
        } else if (dAngle > 90.0f && dAngle <= 90.0f + angle) {
            if (x > element.width) {
                dContentBounds = new Rect3(element.x + (x - element.width), element.y, element.getBounds().width, element.getBounds().height);
            } else {
                dContentBounds = element.getBounds();
            }
        } else if (dAngle >= 90.0f + angle && dAngle <= 180.0f) {
            dContentBounds = new Rect3(element.x + (x - element.width), element.y, element.getBounds().width, element.getBounds().height);
        } else if (dAngle > 180.0f && dAngle <= 90.0f - angle + 180.0f) {
            if (y > element.height) {
                dContentBounds = new Rect3(element.x + (x - element.width), element.y + (y - element.height), element.getBounds().width, element.getBounds().height);
            } else {
                // A negative x - width is clamped to 0, so the content never moves left of
                // element.x here.
                dContentBounds = new Rect3(element.x + ((x - element.width < 0.0f) ? 0.0f : (x - element.width)), element.y, element.getBounds().width, element.getBounds().height);
            }
        } else if (dAngle >= 90.0f - angle + 180.0f && dAngle <= 270.0f) {
            if (x > element.width) {
                dContentBounds = new Rect3(element.x + (x - element.width), element.y + (y - element.height), element.getBounds().width, element.getBounds().height);
            } else {
                dContentBounds = new Rect3(element.x, element.y + (y - element.height), element.getBounds().width, element.getBounds().height);
            }
        } else if (dAngle > 270.0f && dAngle <= 270.0f + angle) {
            dContentBounds = new Rect3(element.x, element.y + (y - element.height), element.getBounds().width, element.getBounds().height);
        } else if (dAngle > 270.0f + angle && dAngle <= 360.0f) {
            if (y > element.height) {
                dContentBounds = new Rect3(element.x, element.y + (y - element.height), element.getBounds().width, element.getBounds().height);
            } else {
                dContentBounds = element.getBounds();
            }
        }
        // Only the chosen rectangle's position differs between bands; its size is always the
        // element's bounds size.
        this.drawContent(dContentBounds);
    }
}

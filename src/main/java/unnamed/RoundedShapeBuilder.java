/*
 * Builds an 18-point outline and a content area for a connector element, both sized from the
 * element's bounds and optional transform values. createClip turns a rectangle into the outline's
 * points. drawAtBounds narrows the element's bounds to the central box before handing them to
 * drawContent. Both methods pick the box width by the same rule, so that rule must change in both
 * together.
 */
package unnamed;

public class RoundedShapeBuilder extends BaseDecoration {
    @Override
    public Path2 createClip(Rect3 rect) {
        Path2 path = new Path2();
        // Outline with arrow heads at both ends and a box in the middle
        Point3[] pointArr = new Point3[18];
        // Shaft and head sizes scale with the shorter side, so on a long, thin rectangle the heads
        // stay in proportion instead of growing with the length.
        float dim = Math.min(rect.width, rect.height);
        TransformInfo cornerRadii = this.element.transform;
        float shaft;
        float headHeight;
        float headLength;
        float boxWidth;
        // Transform values are fractions in units of 100000: entry 0 gives the shaft, 1 the head
        // height and 2 the head length, each against dim, and 3 gives the box width against
        // rect.width. This branch needs at least one entry; entries 1 to 3 are read through
        // computeListItemScaled.
        if (cornerRadii != null && cornerRadii.values.size() > 0) {
            shaft = this.element.transform.values.get(0).width / 100000.0f * dim;
            headHeight = MathStringHelpers.computeListItemScaled(this.element.transform.values, 1, dim, 100000.0f);
            headLength = MathStringHelpers.computeListItemScaled(this.element.transform.values, 2, dim, 100000.0f);
            boxWidth = MathStringHelpers.computeListItemScaled(this.element.transform.values, 3, rect.width, 100000.0f);
        } else {
            // Defaults for a 200 by 100 rect at the origin: dim 100, shaft 25, head height and
            // head length 25, box width 96.246.
            shaft = 0.25f * dim;
            headHeight = (dim * 25000.0f) / 100000.0f;
            boxWidth = (rect.width * 48123.0f) / 100000.0f;
            headLength = headHeight;
        }
        // Points 0 to 9 run from the left tip along the top edge, through the box's top corners at
        // rect.y, to the right tip. Points 10 to 17 return along the bottom, so the array order
        // defines the polygon and must not be shuffled. In the 200 by 100 example point 0 is (0,
        // 50) and point 9 is (200, 50).
        pointArr[0] = new Point3(rect.x, (rect.height / 2.0f) + rect.y);
        pointArr[1] = new Point3(rect.x + headLength, MathStringHelpers.computeDivAddSub(rect.height, 2.0f, rect.y, headHeight));
        // Shaft edge at the center minus half the shaft: (25, 37.5) in the example.
        pointArr[2] = new Point3(rect.x + headLength, ((rect.height / 2.0f) + rect.y) - (shaft / 2.0f));
        pointArr[3] = new Point3(MathStringHelpers.computeDiffDivAdd(rect.width, boxWidth, 2.0f, rect.x), MathStringHelpers.computeDivAddSub(rect.height, 2.0f, rect.y, shaft / 2.0f));
        pointArr[4] = new Point3(MathStringHelpers.computeDiffDivAdd(rect.width, boxWidth, 2.0f, rect.x), rect.y);
        pointArr[5] = new Point3(MathStringHelpers.computeDiffDivSum(rect.width, boxWidth, 2.0f, rect.x, boxWidth), rect.y);
        pointArr[6] = new Point3(MathStringHelpers.computeDiffDivSum(rect.width, boxWidth, 2.0f, rect.x, boxWidth), MathStringHelpers.computeDivAddSub(rect.height, 2.0f, rect.y, shaft / 2.0f));
        pointArr[7] = new Point3((rect.x + rect.width) - headLength, MathStringHelpers.computeDivAddSub(rect.height, 2.0f, rect.y, shaft / 2.0f));
        pointArr[8] = new Point3((rect.x + rect.width) - headLength, MathStringHelpers.computeDivAddSub(rect.height, 2.0f, rect.y, headHeight));
        pointArr[9] = new Point3(rect.x + rect.width, (rect.height / 2.0f) + rect.y);
        pointArr[10] = new Point3((rect.x + rect.width) - headLength, MathStringHelpers.computeSumDivAdd(rect.height, 2.0f, rect.y, headHeight));
        // Subtracting half the shaft and then adding the whole shaft lands on the opposite shaft
        // edge, center plus half: (175, 62.5) in the example.
        pointArr[11] = new Point3((rect.x + rect.width) - headLength, ((rect.height / 2.0f) + rect.y) - (shaft / 2.0f) + shaft);
        pointArr[12] = new Point3(MathStringHelpers.computeDiffDivSum(rect.width, boxWidth, 2.0f, rect.x, boxWidth), ((rect.height / 2.0f) + rect.y) - (shaft / 2.0f) + shaft);
        pointArr[13] = new Point3(MathStringHelpers.computeDiffDivSum(rect.width, boxWidth, 2.0f, rect.x, boxWidth), rect.y + rect.height);
        pointArr[14] = new Point3(MathStringHelpers.computeDiffDivAdd(rect.width, boxWidth, 2.0f, rect.x), rect.y + rect.height);
        pointArr[15] = new Point3(MathStringHelpers.computeDiffDivAdd(rect.width, boxWidth, 2.0f, rect.x), ((rect.height / 2.0f) + rect.y) - (shaft / 2.0f) + shaft);
        pointArr[16] = new Point3(rect.x + headLength, ((rect.height / 2.0f) + rect.y) - (shaft / 2.0f) + shaft);
        pointArr[17] = new Point3(rect.x + headLength, MathStringHelpers.computeSumDivAdd(rect.height, 2.0f, rect.y, headHeight));
        path.setPoints(pointArr);
        return path;
    }

    public RoundedShapeBuilder(AbstractGraphics graphics, float offsetX, float offsetY, Connector element) {
        super(graphics, offsetX, offsetY, element);
    }

    @Override
    public void drawAtBounds() {
        // Copies the bounds into a new Rect3 so the adjustments below leave the element's own
        // bounds untouched.
        Rect3 rect3 = new Rect3(this.element.getBounds().x, this.element.getBounds().y, this.element.getBounds().width, this.element.getBounds().height);
        // Same box-width rule as createClip: 48123/100000 of the width by default, about 96.246
        // for width 200, otherwise entry 3 of the transform values.
        float width = (this.element.transform == null || this.element.transform.values.size() <= 0) ? (rect3.width * 48123.0f) / 100000.0f : MathStringHelpers.computeListItemScaled(this.element.transform.values, 3, rect3.width, 100000.0f);
        rect3.x = MathStringHelpers.computeDiffDivAdd(rect3.width, width, 2.0f, rect3.x);
        // Content is then drawn only within the box's horizontal span, while y and height stay
        // those of the full bounds.
        rect3.width = width;
        drawContent(rect3);
    }
}

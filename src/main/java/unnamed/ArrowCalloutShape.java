/*
 * Builds an 11-point arrow outline inside the element's bounds, placed at (currentX, currentY),
 * with the arrow tip at the left or right edge depending on element.orientation. Up to four adjust
 * values from element.transform set the arrow's proportions, in 1/100000 units of the shorter side
 * or the width. The first two outline points also become the rectangle that adjustBounds hands
 * back.
 */
package unnamed;

/**
 * An arrow-shaped outline. The rectangle from the last createClip call doubles as its adjusted
 * bounds.
 */
public class ArrowCalloutShape extends BaseDecoration {

    /**
     * Starts as an empty Rect3 and is replaced on every createClip call.
     */
    public Rect3 bounds = new Rect3();

    public ArrowCalloutShape(AbstractGraphics graphics, float pX, float pY, Connector en) {
        super(graphics, pX, pY, en);
    }

    @Override
    public Path2 createClip(Rect3 pRect) {
        float x = currentX, y = currentY;
        float width = element.getBounds().width;
        float height = element.getBounds().height;
        // The defaults are 25% of the shorter side for the first three adjustments and 64.616% of
        // the width for the fourth.
        float base = Math.min(width, height);
        float adjWidth = base * 0.25f, adjHeight = base * 0.25f, adjDepth = base * 0.25f, tipHeight =
                0.64616f * width;
        TransformInfo avLst = element.transform;
        if (avLst != null && avLst.values.size() > 0) {
            // The first value is in 1/100000 of the shorter side, so 50000 on a 200 × 100 shape
            // gives 50.
            adjWidth = avLst.values.get(0).width / 100000f * base;
            // Items 1 and 2 get the same base and 100000 divisor as item 0, while item 3 is scaled
            // against width instead.
            adjHeight = MathStringHelpers.computeListItemScaled(avLst.values, 1, base, 100000f);
            adjDepth = MathStringHelpers.computeListItemScaled(avLst.values, 2, base, 100000f);
            tipHeight = MathStringHelpers.computeListItemScaled(avLst.values, 3, width, 100000f);
        }

        // tipTop and tipBottom are offsets measured from the top or bottom edge, not absolute
        // positions.
        float tipLeft = width - adjDepth, tipTop = height / 2 - adjHeight,
                tipBottom = height / 2 - adjWidth / 2;

        Path2 path = new Path2();
        Point3[] points = new Point3[11];
        // Types 1 and 2 put the arrow tip at the left edge, and types 3 and 4 put it at the right
        // edge.
        switch (element.orientation) {
            case 1:
            case 2:
                // Here the rectangle of width tipHeight sits at the right. The outline runs down
                // its right edge, then left along the lower shaft to the tip at (x, y + height /
                // 2), and back along the upper shaft.
                points[0] = new Point3(x + width - tipHeight, y);
                points[1] = new Point3(x + width, y);
                points[2] = new Point3(x + width, y + height);
                points[3] = new Point3(x + width - tipHeight, y + height);
                points[4] = new Point3(x + width - tipHeight, y + height - tipBottom);
                points[5] = new Point3(x + adjDepth, y + height - tipBottom);
                points[6] = new Point3(x + adjDepth, y + height - tipTop);
                points[7] = new Point3(x, y + height / 2);
                points[8] = new Point3(x + adjDepth, y + tipTop);
                points[9] = new Point3(x + adjDepth, y + tipBottom);
                points[10] = new Point3(x + width - tipHeight, y + tipBottom);
                break;
            case 3:
            case 4:
                // Here the rectangle of width tipHeight sits at the left. The shaft runs right to
                // tipLeft, where the head begins, and the tip is at (x + width, y + height / 2).
                points[0] = new Point3(x, y);
                points[1] = new Point3(x + tipHeight, y);
                points[2] = new Point3(x + tipHeight, y + tipBottom);
                points[3] = new Point3(x + tipLeft, y + tipBottom);
                points[4] = new Point3(x + tipLeft, y + tipTop);
                points[5] = new Point3(x + width, y + height / 2);
                points[6] = new Point3(x + tipLeft, y + height - tipTop);
                points[7] = new Point3(x + tipLeft, y + height - tipBottom);
                points[8] = new Point3(x + tipHeight, y + height - tipBottom);
                points[9] = new Point3(x + tipHeight, y + height);
                points[10] = new Point3(x, y + height);
                break;
        }
        // The bounds are taken from the first two points and the shape height, and adjustBounds
        // returns them, so they are valid only after createClip has run.
        bounds = new Rect3(points[0].x, points[0].y, points[1].x - points[0].x,
                height);
        path.setPoints(points);
        return path;
    }

    @Override
    public Rect3 adjustBounds(Rect3 pRect) {
        // pRect is ignored.
        return bounds;
    }

}

/*
 * Builds a ten-pointed star outline inside a rectangle and remembers the box spanned by three of
 * its inner vertices. createClip traces twenty vertices that alternate between an outer ellipse
 * and a smaller inner ellipse, then writes the inner box into lastBounds. drawAtBounds draws
 * content into that box, so it relies on createClip having run first for the current size.
 */
package unnamed;

public class BoundsPathBuilder extends BaseDecoration {
    /**
     * Reused on every createClip call and overwritten in place, so anyone holding it sees the
     * latest inner box.
     */
    public Rect3 lastBounds = Rect3.create();

    public BoundsPathBuilder(AbstractGraphics graphics, float width, float height, Connector connector) {
        super(graphics, width, height, connector);
    }

    @Override // unnamed.BaseDecoration
    public Path2 createClip(Rect3 rect) {
        float left = rect.x;
        float top = rect.y;
        float width = rect.width;
        float height = rect.height;
        // Both branches of the size choice yield height: the smaller of the pair when width
        // exceeds height, the larger otherwise. Without a transform value the inner half-height
        // defaults to 0.42533 of height, e.g. 0.42533 · 200 = 85.066 for a rect 200 high.
        float min = this.element.transform != null ? this.element.transform.values.size() > 0 ? MathStringHelpers.computeListItemScaled(this.element.transform.values, 0, width > height ? Math.min(width, height) : Math.max(width, height), 100000.0f) : (width > height ? Math.min(width, height) : Math.max(width, height)) * 42533.0f / 100000.0f : (width > height ? Math.min(width, height) : Math.max(width, height)) * 42533.0f / 100000.0f;
        // 0.3141592653589793 is 18° in radians. Dividing by cos 18° (about 0.951) makes spanX ·
        // cos 18° equal width, e.g. 100 / 0.951 ≈ 105.15.
        float spanX = (float) (width / Math.cos(0.3141592653589793d));
        // Simplifies to 2 · min, since rect.height equals height.
        float innerHeight = height - ((rect.height / 2.0f) - min) * 2.0f;
        // Keeps the inner ellipse in the same width-to-height ratio as the outer one.
        float innerWidth = innerHeight * spanX / height;
        // Shifts left by (spanX − width) / 2, so originX + spanX / 2 is the rect's horizontal
        // centre.
        float originX = (float) (left - (((1.0d - Math.cos(0.3141592653589793d)) * spanX) / 2.0d));
        Path2 path = new Path2();
        Point3[] points = new Point3[3];
        Point3[] anchors = new Point3[3];
        // ten segments of 36 degrees, each from an outer point through an inner point
        for (int i = 0; i < 10; i++) {
            double centerY = height / 2.0f + top;
            double centerX = spanX / 2.0f + originX;
            // Outer vertices sit at 18°, 54°, …, 342°, and inner vertices lie halfway between at
            // 36°, 72°, …, 360°. The sine is negated, which flips the vertical axis. The (int)
            // casts truncate each coordinate to whole units.
            double d = ((i * 36) + 18) * 0.017453292519943295d;
            points[0] = new Point3((int) MathStringHelpers.cosScaleOffset(d, spanX, 2.0d, centerX), (int) MathStringHelpers.scaleOffset(-Math.sin(d), height, 2.0d, centerY));
            double d3 = (((i + 1) * 36) + 18) * 0.017453292519943295d;
            points[2] = new Point3((int) MathStringHelpers.cosScaleOffset(d3, spanX, 2.0d, centerX), (int) MathStringHelpers.scaleOffset(-Math.sin(d3), height, 2.0d, centerY));
            double d4 = ((i * 36) + 36) * 0.017453292519943295d;
            points[1] = new Point3((int) MathStringHelpers.scaleOffset(Math.cos(d4), innerWidth, 2.0d, centerX), (int) MathStringHelpers.scaleOffset(-Math.sin(d4), innerHeight, 2.0d, centerY));
            path.lineTo(points[0], points[1]);
            path.lineTo(points[1], points[2]);
            // The inner vertices at 36° (i = 0), 144° (i = 3) and 216° (i = 5) become the corners
            // that define the inner box.
            if (i == 0) {
                anchors[0] = new Point3(points[1].x, points[1].y);
            } else if (i == 3) {
                anchors[1] = new Point3(points[1].x, points[1].y);
            } else if (i == 5) {
                anchors[2] = new Point3(points[1].x, points[1].y);
            }
        }
        // x and y come from the 144° vertex, width runs to the 36° vertex and height runs to the
        // 216° vertex.
        Rect3 rect2 = this.lastBounds;
        rect2.x = anchors[1].x;
        rect2.y = anchors[1].y;
        rect2.width = anchors[0].x - anchors[1].x;
        rect2.height = anchors[2].y - anchors[1].y;
        return path;
    }

    @Override // unnamed.BaseDecoration
    public void drawAtBounds() {
        // Uses whatever lastBounds the most recent createClip left.
        super.drawContent(this.lastBounds);
    }
}

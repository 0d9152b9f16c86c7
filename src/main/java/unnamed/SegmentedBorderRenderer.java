/*
 * Builds a clip path for a decorated element. The corner inset is the shorter side of the bounds
 * times a ratio, which is 0.25 by default or computed from the element's transform values when
 * there are any. An inset of zero or less gives a plain rectangle. Otherwise the path is a
 * trapezoid whose top or bottom edge is pulled in by the inset, chosen by orientation.
 */
package unnamed;

public class SegmentedBorderRenderer extends BaseDecoration {
    public SegmentedBorderRenderer(AbstractGraphics g, float lineWidth, float lineHeight, Connector p) {
        super(g, lineWidth, lineHeight, p);
    }

    @Override
    public Path2 createClip(Rect3 bounds) {
        float cornerValue;
        float radius;
        Path2 clip = new Path2();
        // With no transform values, a 200 by 100 bounds gets an inset of 100 × 0.25 = 25.
        if (this.element.transform == null || this.element.transform.values.size() <= 0) {
            cornerValue = Math.min(bounds.width, bounds.height);
            radius = 0.25f;
        } else {
            cornerValue = Math.min(bounds.width, bounds.height);
            radius = MathStringHelpers.computeListItemDivided(this.element.transform.values, 0, 100000.0f);
        }
        cornerValue *= radius;
        // A zero or negative ratio falls back to the full rectangle.
        if (cornerValue <= 0.0f) {
            clip.addRect(bounds);
            clip.close();
            return clip;
        }
        Point3[] points = new Point3[4];
        // Orientations 1 and 4 narrow the top edge. For the 25 inset, the top runs from currentX +
        // 25 to currentX + 175, and the bottom spans the full width.
        if (this.element.orientation == 1 || this.element.orientation == 4) {
            points[0] = new Point3(this.currentX + cornerValue, this.currentY);
            points[1] = new Point3((bounds.width - cornerValue) + this.currentX, this.currentY);
            points[2] = new Point3(bounds.width + this.currentX, bounds.height + this.currentY);
            points[3] = new Point3(this.currentX, bounds.height + this.currentY);
            clip.addLine(points[0], points[1]);
            clip.addLine(points[1], points[2]);
            clip.addLine(points[2], points[3]);
            clip.addLine(points[3], points[0]);
        }
        // Orientations 2 and 3 narrow the bottom edge instead. Any other orientation leaves the
        // path empty apart from the close.
        if (this.element.orientation == 2 || this.element.orientation == 3) {
            points[0] = new Point3(this.currentX, this.currentY);
            points[1] = new Point3(bounds.width + this.currentX, this.currentY);
            points[2] = new Point3((bounds.width - cornerValue) + this.currentX, bounds.height + this.currentY);
            points[3] = new Point3(this.currentX + cornerValue, bounds.height + this.currentY);
            clip.addLine(points[0], points[1]);
            clip.addLine(points[1], points[2]);
            clip.addLine(points[2], points[3]);
            clip.addLine(points[3], points[0]);
        }
        clip.close();
        return clip;
    }
}

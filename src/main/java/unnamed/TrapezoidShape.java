/*
 * A decoration drawn as a slanted four-sided outline. Content is inset by 20% of the width on each
 * side, and the clip path is built from four corners chosen by the element's orientation.
 */
package unnamed;

public class TrapezoidShape extends BaseDecoration {
    public TrapezoidShape(AbstractGraphics g, float w, float h, Connector e) {
        super(g, w, h, e);
    }

    @Override // unnamed.BaseDecoration
    public void drawContent(Rect3 bounds) {
        float reduce = bounds.width * 0.2f;
        // For a width of 100 at x 10 the inset is 20, giving content at x 30 with width 60.
        super.drawContent(new Rect3(bounds.x + reduce, bounds.y, bounds.width - (2.0f * reduce), bounds.height));
    }

    @Override // unnamed.BaseDecoration
    public Path2 createClip(Rect3 bounds) {
        float fReduceWidth = bounds.width * 0.2f;
        Point3[] points = new Point3[4];
        switch (this.element.orientation) {
            case 1:
            case 3:
                // Corners are offset from currentX and currentY, not bounds.x and bounds.y. For
                // orientations 1 and 3 the top edge spans 0.2w to w and the bottom 0 to 0.8w,
                // mirrored for 2 and 4.
                points[0] = new Point3(fReduceWidth + this.currentX, this.currentY);
                points[1] = new Point3(bounds.width + this.currentX, this.currentY);
                points[2] = new Point3((bounds.width - fReduceWidth) + this.currentX, bounds.height + this.currentY);
                points[3] = new Point3(this.currentX, bounds.height + this.currentY);
                break;
            case 2:
            case 4:
                points[0] = new Point3(this.currentX, this.currentY);
                points[1] = new Point3((bounds.width - fReduceWidth) + this.currentX, this.currentY);
                points[2] = new Point3(bounds.width + this.currentX, bounds.height + this.currentY);
                points[3] = new Point3(fReduceWidth + this.currentX, bounds.height + this.currentY);
                break;
        }
        return MathStringHelpers.createFromArray(points);
    }
}

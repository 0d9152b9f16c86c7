/*
 * Builds a six-point chevron clip path inside a bounding box and draws the element's text in a box
 * narrowed to fit. createClip takes the notch depth from the element's first transform value, or
 * else half the shorter side, and picks the direction from the orientation. drawAtBounds trims the
 * bounds for the border and alignment. It then hands the computed text box to
 * ShapeGeometry.drawText.
 */
package unnamed;

/**
 * Painter for a six-point chevron shape and its text.
 */
public class ShapeLayoutBuilder extends BaseDecoration {
    public ShapeLayoutBuilder(AbstractGraphics canvas, float dx, float dy, Connector element) {
        super(canvas, dx, dy, element);
    }

    @Override
    public Path2 createClip(Rect3 bounds) {
        float radius;
        Path2 clip;

        float x = bounds.x;
        float y = bounds.y;
        float w = bounds.width;
        float h = bounds.height;
        float mult = Math.min(w, h);


        // With a transform value, the depth scales the shorter side by width / 100000; for a 200 x
        // 100 box and width 50000, the depth is 50.
        if (this.element.transform != null &&
                this.element.transform.values.size() > 0) {
            float adj = this.element.transform.values.get(0).width / 100000f;
            radius = mult * adj;

        } else {
            radius = mult / 2;
        }

        clip = new Path2();
        Point3[] points = new Point3[6];

        // Orientations 1 and 2 point right with the notch on the left, 3 and 4 point left with the
        // notch on the right, and any other value returns an empty path.
        switch (element.orientation) {
            case 1:
            case 2: {
                points[0] = new Point3(x, y);
                points[1] = new Point3(x + w - radius, y);
                points[2] = new Point3(x + w, y + h / 2);
                points[3] = new Point3(x + w - radius, y + h);
                points[4] = new Point3(x, y + h);
                points[5] = new Point3(x + radius, y + h / 2);

                clip.addPolygon(points);

                break;
            }

            case 3:
            case 4: {
                points[0] = new Point3(x + w, y);
                points[1] = new Point3(x + radius, y);
                points[2] = new Point3(x, y + h / 2);
                points[3] = new Point3(x + radius, y + h);
                points[4] = new Point3(x + w, y + h);
                points[5] = new Point3(x + w - radius, y + h / 2);

                clip.addLine(points[0], points[1]);
                clip.addLine(points[1], points[2]);
                clip.addLine(points[2], points[3]);
                clip.addLine(points[3], points[4]);
                clip.addLine(points[4], points[5]);
                clip.addLine(points[5], points[0]);
                break;
            }
        }

        return clip;
    }

    /**
     * Draws the shape's text.
     */
    @Override
    public void drawAtBounds() {
        Rect3 bounds = element.getBounds();


        // Inflates by minus half the border width on each axis, so a 4-unit border passes -2.
        if (!this.element.border.isNone()) {
            float inset = this.element.border.width;
            bounds.inflate(-inset / 2.0f, -inset / 2.0f);
        }
        // Starts at a third of the element width; for width 300 that is 100 before the font term
        // is added.
        float textInset = this.element.getBounds().width / 3.0f;

        float d1 = ShapeGeometry.getQuarterSize(this.element.font);
        // Alignments 7 and 9 move the left edge in and narrow the box, 0 and 8 only narrow it, and
        // any other value keeps the border-trimmed box.
        switch (this.element.alignment) {
            case 7:
            case 9:
                textInset += d1;
                bounds.x = bounds.x + textInset;
                bounds.width -= textInset;
                break;
            case 0:
            case 8:
                textInset += d1;
                bounds.width -= textInset;
                break;
        }

        // A text of a single newline draws nothing.
        if (this.element.text.equals("\n")) return;

        Rect3 localShapeRect = element.getBounds();
        Rect3 uncommonTextBounds =
                TextUtils2.computeTextBounds(localShapeRect, this.element.angle, bounds);
        ShapeGeometry.drawText(
                this.canvas,
                this.element,
                uncommonTextBounds,
                this.element.text,
                this.element.textStyle,
                this.element.font,
                this.element.color,
                this.element.alignment,
                this.element.margin,
                this.element.direction
        );
    }
}

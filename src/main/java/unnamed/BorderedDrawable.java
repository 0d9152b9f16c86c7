/*
 * Draws an outline made of four quarter arcs, one at the top, two meeting at a middle point and
 * one at the bottom, joined by two vertical lines at the right x. It fills the path and then
 * strokes it, using the element's fill and line styles. The arc sizes come from the element's
 * transform values, or from the height when there are none. Cases 1 and 2 and cases 3 and 4 of
 * minHeight mirror the arcs left and right. Canvas state is saved first and restored after the
 * base decoration draws.
 */
package unnamed;

public class BorderedDrawable extends BaseDecoration {

    @Override
    public void drawAll() {
        float xMin = this.originX;
        float yMin = this.originY;
        float w = this.element.getRenderBounds().width;
        float h = this.element.getRenderBounds().height;
        // Saved here and restored at the end, so the smoothing setting and any other canvas
        // changes made below do not carry over to later drawing.
        this.canvas.saveState();
        this.canvas.setFontSmoothing(4, true);
        // Built once and reused for every arc and line in the stroke pass.
        GraphicsPen gradientFilter = ShapeGeometry.createStrokeStyle(this.element.line);
        float arcX;
        float arcY;
        if (this.element.transform != null && this.element.transform.values.size() > 0) {
            // The first transform value is scaled against the height, and a zero result is raised
            // to 0.1 so this arc size is never exactly zero.
            arcX = MathStringHelpers.computeListItemScaled(this.element.transform.values, 0, h, 209999.98f);
            if (arcX == 0.0f) {
                arcX = 0.1f;
            }
            arcY = MathStringHelpers.computeListItemScaled(this.element.transform.values, 1, h, 100000.0f);
            float swap;
            // When the first value's width is at least 100000, arcX becomes h/35 and the pair is
            // swapped, so arcY ends as h/35. Otherwise the pair is swapped unless arcX is already
            // larger, which leaves the larger size in arcX.
            if (this.element.transform.values.get(0).width >= 100000.0f) {
                arcX = h / 35.0f;
                swap = arcY;
                arcY = arcX;
                arcX = swap;
            } else if (!(arcX > arcY)) {
                swap = arcY;
                arcY = arcX;
                arcX = swap;
            }
        } else {
            // With no transform values and h=70, arcY is 2 and arcX is 35, which is half the
            // height.
            arcY = h / 35.0f;
            arcX = 3.0f * h / 6.0f;
        }
        // verArc is the height of each arc quadrant, since arc boxes are arcHeight = 2*verArc
        // tall, and horArc is the distance of the middle point below the top. With h=70 and yMin=0
        // this gives verArc 2, arcHeight 4, middle 35 and bottom 70.
        float verArc = Math.abs(arcY);
        float horArc = Math.abs(arcX);
        // Arc boxes are w wide and start at either left or right, with left and right half a width
        // either side of originX.
        float left = xMin - w / 2.0f;
        float right = xMin + w / 2.0f;
        float arcHeight = verArc * 2.0f;
        float middle = yMin + horArc;
        float bottom = yMin + h;
        // Any other minHeight value skips the shape entirely, but the base decoration is still
        // drawn after the switch.
        switch (this.element.minHeight) {
            case 1:
            case 2: {
                if (!this.element.helper.isNone()) {
                    // The arcs and lines are added in outline order so that close() turns them
                    // into one closed region before it is filled.
                    Path2 path = new Path2();
                    path.addArc(left, yMin, w, arcHeight, 270.0f, 90.0f);
                    path.addLine(right, yMin + verArc, right, middle - verArc);
                    path.addArc(right, middle - arcHeight, w, arcHeight, 180.0f, -90.0f);
                    path.addArc(right, middle, w, arcHeight, 270.0f, -90.0f);
                    path.addLine(right, middle + verArc, right, bottom - verArc);
                    path.addArc(left, bottom - arcHeight, w, arcHeight, 0.0f, 90.0f);
                    path.close();
                    Brush brush = ShapeGeometry.createFill(this.element.helper, path);
                    this.canvas.fillPath(null, brush, path);
                }

                // The stroke pass draws only the four arcs and the two lines, so it has no segment
                // matching the fill path's close().
                if (!this.element.line.isNone()) {
                    this.canvas.drawArc(gradientFilter, left, yMin, w, arcHeight, 270.0f, 90.0f);
                    this.canvas.drawArc(gradientFilter, right, middle - arcHeight, w, arcHeight, 180.0f, -90.0f);
                    this.canvas.drawArc(gradientFilter, right, middle, w, arcHeight, 270.0f, -90.0f);
                    this.canvas.drawArc(gradientFilter, left, bottom - arcHeight, w, arcHeight, 0.0f, 90.0f);
                    this.canvas.drawLineSegment(gradientFilter, right, yMin + verArc, right, middle - verArc);
                    this.canvas.drawLineSegment(gradientFilter, right, middle + verArc, right, bottom - verArc);
                }
                break;
            }
            case 3:
            case 4: {
                if (!this.element.helper.isNone()) {
                    Path2 path = new Path2();
                    // Mirror of cases 1 and 2: the top and bottom arcs start at right and sweep
                    // the other way, and the middle arcs start at left.
                    path.addArc(right, yMin, w, arcHeight, 270.0f, -90.0f);
                    path.addLine(right, yMin + verArc, right, middle - verArc);
                    path.addArc(left, middle - arcHeight, w, arcHeight, 0.0f, 90.0f);
                    path.addArc(left, middle, w, arcHeight, 270.0f, 90.0f);
                    path.addLine(right, middle + verArc, right, bottom - verArc);
                    path.addArc(right, bottom - arcHeight, w, arcHeight, 180.0f, -90.0f);
                    path.close();
                    Brush brush = ShapeGeometry.createFill(this.element.helper, path);
                    this.canvas.fillPath(null, brush, path);
                }

                if (!this.element.line.isNone()) {
                    this.canvas.drawArc(gradientFilter, right, yMin, w, arcHeight, 270.0f, -90.0f);
                    this.canvas.drawArc(gradientFilter, left, middle - arcHeight, w, arcHeight, 0.0f, 90.0f);
                    this.canvas.drawArc(gradientFilter, left, middle, w, arcHeight, 270.0f, 90.0f);
                    this.canvas.drawArc(gradientFilter, right, bottom - arcHeight, w, arcHeight, 180.0f, -90.0f);
                    this.canvas.drawLineSegment(gradientFilter, right, yMin + verArc, right, middle - verArc);
                    this.canvas.drawLineSegment(gradientFilter, right, middle + verArc, right, bottom - verArc);
                }
            }
        }

        // The base decoration draws after the shape and before the restore, so it still uses the
        // smoothing set above.
        super.drawAtBounds();
        this.canvas.restoreState();
    }

    public BorderedDrawable(AbstractGraphics x8, float w, float h, Connector uop) {
        super(x8, w, h, uop);
    }
}

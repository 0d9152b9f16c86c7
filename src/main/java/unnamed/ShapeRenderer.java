/*
 * Draws a block arrow, a rectangular shaft joined to a triangular head, inside the element's size.
 * The static buildBorderPath turns the element's optional transform values and orientation into a
 * seven-point outline, or into a degenerate open or triangular path. adjustBounds repeats the same
 * size math and, for orientation 1, writes the shaft's extent into the given rectangle. drawAll
 * fills, strokes and overlays an image, in that order, between a save and a restore of the canvas
 * state.
 */
package unnamed;

public class ShapeRenderer extends BaseDecoration {
    /**
     * Shaft thickness comes from the first transform value scaled against height, defaulting to
     * half the height. Head length comes from the second value, default 50000, divided by ratio
     * times 100000. With the defaults on a 200 by 100 rectangle, ratio is 2 and shaftLength is 200
     * × (1 − 50000/200000) = 150, so the head is 50 wide. Only a fill request for the shaftless
     * case returns null.
     */
    public static Path2 buildBorderPath(Connector shapeStyle, Rect3 rect3, boolean forFill) {
        float shaftThickness;
        float shaftLength;
        Point2[] points = new Point2[7];
        Path2 path = new Path2();
        float width = rect3.width;
        float height = rect3.height;
        // For wide rectangles this ratio ties the head length to height: 200 × 50000/(2 × 100000)
        // = 50, which is half the height of 100.
        float ratio = width / height;
        TransformInfo coordinates = shapeStyle.transform;
        if (coordinates != null) {
            if (coordinates.values.size() > 0) {
                height = rect3.height;
                shaftThickness = MathStringHelpers.computeListItemScaled(shapeStyle.transform.values, 0, height, 100000.0f);
                // A tall rectangle uses ratio 1, so the head length is width × adjust/100000; a 50
                // by 100 rectangle with 50000 gets a 25-unit head.
                if (rect3.width < rect3.height) {
                    ratio = 1.0f;
                }
                shaftLength = rect3.width;
                // An adjust of 0 leaves shaftLength equal to width, which selects the shaftless
                // branch when thickness is also non-positive. An adjust at or above ratio × 100000
                // makes shaftLength zero or negative and selects the plain triangle.
                shaftLength *= 1.0f - (MathStringHelpers.computeListItemDivided(shapeStyle.transform.values, 1, 1.0f) / (ratio * 100000.0f));
            } else {
                // With an empty value list, the same defaults apply as when there is no transform.
                shaftThickness = height * 0.5f;
                if (rect3.width < rect3.height) {
                    ratio = 1.0f;
                }
                shaftLength = rect3.width;
                shaftLength *= 1.0f - (50000.0f / (ratio * 100000.0f));
            }
        } else {
            shaftThickness = height * 0.5f;
            if (rect3.width < rect3.height) {
                ratio = 1.0f;
            }
            shaftLength = rect3.width;
            shaftLength *= 1.0f - (50000.0f / (ratio * 100000.0f));
        }
        // no shaft: only the open head is drawn, never filled
        if (shaftThickness <= 0.0f && shaftLength == rect3.width) {
            if (forFill) {
                return null;
            }
            // The points are left middle, right top, right middle and right bottom; the lines run
            // from left middle to right middle and down the right edge.
            points[0] = new Point2(rect3.x, (rect3.height / 2.0f) + rect3.y);
            points[1] = new Point2(rect3.width + rect3.x, rect3.y);
            points[2] = new Point2(rect3.width + rect3.x, (rect3.height / 2.0f) + rect3.y);
            points[3] = new Point2(rect3.width + rect3.x, rect3.height + rect3.y);
            path.addLine(points[0], points[2]);
            path.addLine(points[1], points[3]);
            path.addLine(points[2], points[3]);
            return path;
        }
        // head only: a plain triangle
        if (shaftLength <= 0.0f) {
            // The triangle always points right and spans the full rectangle, whatever the
            // orientation.
            points[0] = new Point2(rect3.x, rect3.y);
            points[1] = new Point2(rect3.width + rect3.x, (rect3.height / 2.0f) + rect3.y);
            points[2] = new Point2(rect3.x, rect3.height + rect3.y);
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[0]);
            return path;
        }
        switch (shapeStyle.orientation) {
            case 1:
                // Head on the right. Points 0 and 1 form the shaft's top edge, 2 is the head's top
                // corner at shaftLength, 3 is the tip at the right middle and 4 is the head's
                // bottom corner. Points 5 and 6 sit at the head base and at the left side, with
                // heights from computeOffsetDivSubAlt.
                points[0] = new Point2(rect3.x, ((rect3.height - shaftThickness) / 2.0f) + rect3.y);
                points[1] = new Point2(rect3.x + shaftLength, ((rect3.height - shaftThickness) / 2.0f) + rect3.y);
                points[2] = new Point2(rect3.x + shaftLength, rect3.y);
                points[3] = new Point2(rect3.width + rect3.x, (rect3.height / 2.0f) + rect3.y);
                points[4] = new Point2(rect3.x + shaftLength, rect3.height + rect3.y);
                points[5] = new Point2(shaftLength + rect3.x, MathUtils.computeOffsetDivSubAlt(rect3.height, shaftThickness, 2.0f, rect3.height) + rect3.y);
                points[6] = new Point2(rect3.x, MathUtils.computeOffsetDivSubAlt(rect3.height, shaftThickness, 2.0f, rect3.height) + rect3.y);
                break;
            // Orientation 2 builds the same right-pointing outline as orientation 1.
            case 2:
                points[0] = new Point2(rect3.x, ((rect3.height - shaftThickness) / 2.0f) + rect3.y);
                points[1] = new Point2(rect3.x + shaftLength, ((rect3.height - shaftThickness) / 2.0f) + rect3.y);
                points[2] = new Point2(rect3.x + shaftLength, rect3.y);
                points[3] = new Point2(rect3.width + rect3.x, (rect3.height / 2.0f) + rect3.y);
                points[4] = new Point2(rect3.x + shaftLength, rect3.height + rect3.y);
                points[5] = new Point2(shaftLength + rect3.x, MathUtils.computeOffsetDivSubAlt(rect3.height, shaftThickness, 2.0f, rect3.height) + rect3.y);
                points[6] = new Point2(rect3.x, MathUtils.computeOffsetDivSubAlt(rect3.height, shaftThickness, 2.0f, rect3.height) + rect3.y);
                break;
            case 3:
                // Head on the left. Point 0 is the tip at the left middle, and 1 and 6 are the
                // head's top and bottom corners at x + width − shaftLength. Points 2 and 3 run the
                // shaft's top edge out to the right side, and 4 and 5 return from the right side
                // to the head base.
                points[0] = new Point2(rect3.x, (rect3.height / 2.0f) + rect3.y);
                points[1] = new Point2((rect3.width - shaftLength) + rect3.x, rect3.y);
                points[2] = new Point2((rect3.width - shaftLength) + rect3.x, ((rect3.height - shaftThickness) / 2.0f) + rect3.y);
                points[3] = new Point2(rect3.width + rect3.x, ((rect3.height - shaftThickness) / 2.0f) + rect3.y);
                points[4] = new Point2(rect3.width + rect3.x, MathUtils.computeDiffDivAdd(rect3.height, shaftThickness, 2.0f, shaftThickness) + rect3.y);
                points[5] = new Point2((rect3.width - shaftLength) + rect3.x, MathUtils.computeOffsetDivSubAlt(rect3.height, shaftThickness, 2.0f, rect3.height) + rect3.y);
                points[6] = new Point2((rect3.width - shaftLength) + rect3.x, rect3.height + rect3.y);
                break;
            // Orientation 4 repeats orientation 3.
            case 4:
                points[0] = new Point2(rect3.x, (rect3.height / 2.0f) + rect3.y);
                points[1] = new Point2((rect3.width - shaftLength) + rect3.x, rect3.y);
                points[2] = new Point2((rect3.width - shaftLength) + rect3.x, ((rect3.height - shaftThickness) / 2.0f) + rect3.y);
                points[3] = new Point2(rect3.width + rect3.x, ((rect3.height - shaftThickness) / 2.0f) + rect3.y);
                points[4] = new Point2(rect3.width + rect3.x, MathUtils.computeDiffDivAdd(rect3.height, shaftThickness, 2.0f, shaftThickness) + rect3.y);
                points[5] = new Point2((rect3.width - shaftLength) + rect3.x, MathUtils.computeOffsetDivSubAlt(rect3.height, shaftThickness, 2.0f, rect3.height) + rect3.y);
                points[6] = new Point2((rect3.width - shaftLength) + rect3.x, rect3.height + rect3.y);
                break;
        }
        // Seven segments link the points in index order and return to point 0 before close() is
        // called.
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[4]);
        path.addLine(points[4], points[5]);
        path.addLine(points[5], points[6]);
        path.addLine(points[6], points[0]);
        path.close();
        return path;
    }

    public ShapeRenderer(AbstractGraphics canvas2, float f, float f2, Connector shapeStyle) {
        super(canvas2, f, f2, shapeStyle);
    }

    @Override
    public Rect3 adjustBounds(Rect3 rect3) {
        float shaftThickness;
        float adjustValue;
        float left = this.originX;
        float top = this.originY;
        float width = this.element.getBounds().width;
        float height = this.element.getBounds().height;
        Point2[] points = new Point2[7];
        float ratio = width / height;
        TransformInfo coordinates = this.element.transform;
        if (coordinates != null) {
            if (coordinates.values.size() > 0) {
                shaftThickness = MathStringHelpers.computeListItemScaled(this.element.transform.values, 0, height, 100000.0f);
                if (width < height) {
                    ratio = 1.0f;
                }
                adjustValue = MathStringHelpers.computeListItemDivided(this.element.transform.values, 1, 1.0f);
            } else {
                shaftThickness = height * 0.5f;
                if (width < height) {
                    ratio = 1.0f;
                }
                adjustValue = 50000.0f;
            }
        } else {
            shaftThickness = height * 0.5f;
            if (width < height) {
                ratio = 1.0f;
            }
            adjustValue = 50000.0f;
        }
        // Same formula as buildBorderPath, so a 200 by 100 element with the default adjust gets
        // 150.
        float shaftLength = width * (1.0f - (adjustValue / (ratio * 100000.0f)));
        if (shaftThickness <= 0.0f && shaftLength == width) {
            return Rect3.create();
        }
        // Unlike the triangle case in buildBorderPath, this branch also needs non-positive
        // thickness; a head-only shape with positive thickness goes on to the point math.
        if (shaftThickness <= 0.0f && shaftLength <= 0.0f) {
            return Rect3.create();
        }
        switch (this.element.orientation) {
            case 1:
                points[0] = new Point2(left, MathUtils.computeDiffDivAdd(height, shaftThickness, 2.0f, top));
                points[1] = new Point2(shaftLength + left, MathUtils.computeDiffDivAdd(height, shaftThickness, 2.0f, top));
                points[2] = new Point2(shaftLength + left, top);
                points[3] = new Point2(width + left, (height / 2.0f) + top);
                points[4] = new Point2(shaftLength + left, height + top);
                points[5] = new Point2(shaftLength + left, height - ((height - shaftThickness) / 2.0f) + top);
                points[6] = new Point2(left, height - ((height - shaftThickness) / 2.0f) + top);
                // only this direction widens the bounds to reach the arrow head
                float rise = points[1].y - points[2].y;
                // By similar triangles along the head's upper edge, which drops half the height
                // over the head length, extra is how far that edge lies past the head base at the
                // shaft's top line. For example, a head length of 50, a half height of 50 and a
                // shaft top 25 below the top give extra 25.
                float extra = ((points[3].x - points[1].x) * rise) / (points[3].y - points[2].y);
                rect3.x = points[0].x;
                rect3.y = points[0].y;
                // Width covers the shaft plus that overhang into the head; height runs from point
                // 0 down to point 6.
                rect3.width = (points[1].x - points[0].x) + extra;
                rect3.height = points[6].y - points[0].y;
                break;
            case 2:
                points[0] = new Point2(left, MathUtils.computeDiffDivAdd(height, shaftThickness, 2.0f, top));
                points[1] = new Point2(shaftLength + left, MathUtils.computeDiffDivAdd(height, shaftThickness, 2.0f, top));
                points[2] = new Point2(shaftLength + left, top);
                points[3] = new Point2(width + left, (height / 2.0f) + top);
                points[4] = new Point2(shaftLength + left, height + top);
                points[5] = new Point2(shaftLength + left, height - ((height - shaftThickness) / 2.0f) + top);
                points[6] = new Point2(left, height - ((height - shaftThickness) / 2.0f) + top);
                break;
            case 3:
                points[0] = new Point2(left, (height / 2.0f) + top);
                points[1] = new Point2((width - shaftLength) + left, top);
                points[2] = new Point2((width - shaftLength) + left, MathUtils.computeDiffDivAdd(height, shaftThickness, 2.0f, top));
                points[3] = new Point2(width + left, MathUtils.computeDiffDivAdd(height, shaftThickness, 2.0f, top));
                points[4] = new Point2(width + left, MathUtils.computeDiffDivSum(height, shaftThickness, 2.0f, shaftThickness, top));
                points[5] = new Point2((width - shaftLength) + left, height - ((height - shaftThickness) / 2.0f) + top);
                points[6] = new Point2((width - shaftLength) + left, height + top);
                break;
            case 4:
                points[0] = new Point2(left, (height / 2.0f) + top);
                points[1] = new Point2((width - shaftLength) + left, top);
                points[2] = new Point2((width - shaftLength) + left, MathUtils.computeDiffDivAdd(height, shaftThickness, 2.0f, top));
                points[3] = new Point2(width + left, MathUtils.computeDiffDivAdd(height, shaftThickness, 2.0f, top));
                points[4] = new Point2(width + left, MathUtils.computeDiffDivSum(height, shaftThickness, 2.0f, shaftThickness, top));
                points[5] = new Point2((width - shaftLength) + left, height - ((height - shaftThickness) / 2.0f) + top);
                points[6] = new Point2((width - shaftLength) + left, height + top);
                break;
        }
        return rect3;
    }

    @Override
    public void drawAll() {
        Path2 borderPath;
        // Rectangle at the renderer's origin with the element's size, shared by the fill path and
        // the stroke path.
        Rect3 rect3 = new Rect3(this.originX, this.originY, this.element.getBounds().width, this.element.getBounds().height);
        // Every drawing step sits between saveState and restoreState, so the font smoothing
        // setting does not outlive this call.
        this.canvas.saveState();
        this.canvas.setFontSmoothing(4, true);
        // Fills only when the fill helper has content and a path exists; the shaftless shape
        // returns null here and is never filled.
        if (!this.element.helper.isEmpty() && (borderPath = buildBorderPath(this.element, rect3, true)) != null) {
            boolean adjustAngle = true;
            // Angle compensation applies only to paint type 0 whose gradient angle is not fixed.
            if (this.element.helper.isEmpty() || this.element.helper.getPaint().type != 0 || this.element.helper.getPaint().getGradient().angleFixed) {
                adjustAngle = false;
            }
            float savedAngle = this.element.helper.getPaint().getGradient().angle;
            // For a transformed element the rotation is subtracted for this fill only: angle 90
            // with rotation 30 fills at 60, and the saved value is then put back.
            if (this.transformed && adjustAngle) {
                this.element.helper.getPaint().getGradient().angle = this.element.helper.getPaint().getGradient().angle - this.element.rotation;
            }
            this.canvas.fillPath(null, ShapeGeometry.createFill(this.element.helper, borderPath), borderPath);
            if (this.transformed && adjustAngle) {
                this.element.helper.getPaint().getGradient().angle = savedAngle;
            }
        }
        if (!this.element.line.isEmpty()) {
            // With forFill false the builder does not return null, so the stroke always receives a
            // path.
            Path2 strokePath = buildBorderPath(this.element, rect3, false);
            this.canvas.drawPath(ShapeGeometry.createStrokeStyle(this.element.line), strokePath);
        }
        CellEntry methodSlot = this.element.imageEntry;
        // The image is drawn after the fill and stroke, at element.getBounds() rather than at
        // rect3.
        if (methodSlot != null && methodSlot.file != null && this.element.imageVisible) {
            this.canvas.drawImageFile(this.element.getBounds(), methodSlot.file);
        }
        // drawAtBounds runs last, while the saved canvas state is still in effect.
        drawAtBounds();
        this.canvas.restoreState();
    }
}

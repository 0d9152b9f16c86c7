package unnamed;

/**
 * Draws a shape whose orientation mirrors the canvas first; drawAll fills the box, draws one line,
 * then lays out the text through drawAtBounds.
 */
public class RotatedTextLayout extends BaseDecoration {
    public RotatedTextLayout(AbstractGraphics abstractGraphics, float f, float f2, Connector shapeGradientFill) {
        super(abstractGraphics, f, f2, shapeGradientFill);
        int i = this.element.orientation;
        // Orientation 2 maps y to height − y, 3 mirrors both axes, and 4 maps x to width − x; any other leaves
        // the canvas untouched.
        if (i == 2) {
            this.canvas.concatenateTransform(new Transform(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.element.getBounds().height), 0);
        } else if (i == 3) {
            this.canvas.concatenateTransform(new Transform(-1.0f, 0.0f, 0.0f, -1.0f, this.element.getBounds().width, this.element.getBounds().height), 0);
        } else if (i == 4) {
            this.canvas.concatenateTransform(new Transform(-1.0f, 0.0f, 0.0f, 1.0f, this.element.getBounds().width, 0.0f), 0);
        }
    }

    /**
     * drawAll derives the same four values and offsets, so this text box lines up with the box it
     * paints.
     */
    @Override
    public void drawAtBounds() {
        Connector shapeGradientFill = this.element;
        float f = shapeGradientFill.x;
        float f2 = shapeGradientFill.y;
        float f3 = shapeGradientFill.width;
        float f4 = shapeGradientFill.height;
        // With adjust values, each value is one divided by 100000 and scaled by height or width; otherwise
        // fixed fractions apply. Example with width 120 and height 80: 15, −10, 90, −46.
        float computeMulDivAddFloat = shapeGradientFill.transform != null ? MathStringHelpers.computeListItemDivided(shapeGradientFill.transform.values, 0, 100000.0f) * this.element.height : 0.1875f * f4;
        float computeMulDivAddFloat2 = this.element.transform != null ? MathStringHelpers.computeListItemDivided(this.element.transform.values, 1, 100000.0f) * this.element.width : -0.08333f * f3;
        float computeMulDivAddFloat3 = this.element.transform != null ? MathStringHelpers.computeListItemDivided(this.element.transform.values, 2, 100000.0f) * this.element.height : 1.125f * f4;
        float computeMulDivAddFloat4 = this.element.transform != null ? MathStringHelpers.computeListItemDivided(this.element.transform.values, 3, 100000.0f) * this.element.width : -0.38333f * f3;
        // f5 becomes the smaller x and computeMulDivAddFloat2 the larger; f6 and
        // computeMulDivAddFloat do the same for y.
        float f5 = computeMulDivAddFloat2 > computeMulDivAddFloat4 ? computeMulDivAddFloat4 : computeMulDivAddFloat2;
        if (computeMulDivAddFloat2 < computeMulDivAddFloat4) {
            computeMulDivAddFloat2 = computeMulDivAddFloat4;
        }
        float f6 = computeMulDivAddFloat > computeMulDivAddFloat3 ? computeMulDivAddFloat3 : computeMulDivAddFloat;
        if (computeMulDivAddFloat < computeMulDivAddFloat3) {
            computeMulDivAddFloat = computeMulDivAddFloat3;
        }
        // These are overshoots beyond the box: f7 left of 0, f8 past the width, f9 past the height, f10 above 0.
        // With the example, f7 = 46, f9 = 10, and the others are 0.
        float f7 = f5 < 0.0f ? -f5 : 0.0f;
        float f8 = computeMulDivAddFloat2 > f3 ? computeMulDivAddFloat2 - f3 : 0.0f;
        float f9 = computeMulDivAddFloat > f4 ? computeMulDivAddFloat - f4 : 0.0f;
        float f10 = f6 < 0.0f ? -f6 : 0.0f;
        // A horizontal flip takes the right overshoot instead of the left, a vertical one the bottom instead of the top.
        if (this.element.flippedH) {
            f7 = f8;
        }
        float f11 = !this.element.flippedV ? f10 : f9;
        Rect3 textRect = new Rect3(f + f7, f2 + f11, f3, f4);
        // Unless there is no line, the box is inset by half the line width on both axes, e.g. 2 for width 4.
        if (!this.element.line.isNone()) {
            float f12 = this.element.line.width;
            textRect.inflate(-(f12 / 2.0f), -(f12 / 2.0f));
        }
        float quarterFontSize = ShapeGeometry.getQuarterSize(this.element.font);
        int i = this.element.alignment;
        if (i == 7 || i == 9) {
            textRect.x += quarterFontSize;
        } else if (i == 0 || i == 8) {
            textRect.width -= quarterFontSize;
        }
        // Text that is a single newline is not drawn.
        if (this.element.text.equals("\n")) {
            return;
        }
        ShapeGeometry.drawText(this.canvas, this.element, textRect, this.element.text, this.element.textStyle, this.element.font, this.element.color, this.element.alignment, this.element.margin, this.element.direction);
    }

    @Override
    public void drawAll() {
        Path2 path2 = new Path2();
        Connector shapeGradientFill = this.element;
        float f = shapeGradientFill.x;
        float f2 = shapeGradientFill.y;
        float f3 = shapeGradientFill.width;
        float f4 = shapeGradientFill.height;
        // Unlike drawAtBounds, an empty adjust value list here falls back to the same fixed fractions.
        float computeMulDivAddFloat = shapeGradientFill.transform != null ? (this.element.transform.values.size() > 0 ? MathStringHelpers.computeListItemDivided(this.element.transform.values, 0, 100000.0f) * this.element.height : 0.1875f * this.element.height) : f4 * 0.1875f;
        float computeMulDivAddFloat2 = this.element.transform != null ? (this.element.transform.values.size() > 0 ? MathStringHelpers.computeListItemDivided(this.element.transform.values, 1, 100000.0f) * this.element.width : -0.08333f * this.element.width) : (-0.08333f) * f3;
        float computeMulDivAddFloat3 = this.element.transform != null ? (this.element.transform.values.size() > 0 ? MathStringHelpers.computeListItemDivided(this.element.transform.values, 2, 100000.0f) * this.element.height : 1.125f * this.element.height) : f4 * 1.125f;
        float computeMulDivAddFloat4 = this.element.transform != null ? (this.element.transform.values.size() > 0 ? MathStringHelpers.computeListItemDivided(this.element.transform.values, 3, 100000.0f) * this.element.width : (-0.38333f) * this.element.width) : (-0.38333f) * f3;
        float f5 = computeMulDivAddFloat2 > computeMulDivAddFloat4 ? computeMulDivAddFloat4 : computeMulDivAddFloat2;
        float f6 = computeMulDivAddFloat2 < computeMulDivAddFloat4 ? computeMulDivAddFloat4 : computeMulDivAddFloat2;
        float f7 = computeMulDivAddFloat > computeMulDivAddFloat3 ? computeMulDivAddFloat3 : computeMulDivAddFloat;
        float f8 = computeMulDivAddFloat < computeMulDivAddFloat3 ? computeMulDivAddFloat3 : computeMulDivAddFloat;
        float f9 = f5 < 0.0f ? -f5 : 0.0f;
        float f10 = f6 > f3 ? f6 - f3 : 0.0f;
        float f11 = f8 > f4 ? f8 - f4 : 0.0f;
        float f12 = f7 < 0.0f ? -f7 : 0.0f;
        // A horizontal flip mirrors both x values inside the width, so x = −10 with width 120 becomes 130; a vertical flip does
        // the same for y within the height.
        if (this.element.flippedH) {
            f9 = f10;
            computeMulDivAddFloat2 = (-computeMulDivAddFloat2) + f3;
            computeMulDivAddFloat4 = (-computeMulDivAddFloat4) + f3;
        }
        if (this.element.flippedV) {
            computeMulDivAddFloat = (-computeMulDivAddFloat) + f4;
            computeMulDivAddFloat3 = (-computeMulDivAddFloat3) + f4;
        } else {
            f11 = f12;
        }
        float f13 = f + f9;
        float f14 = f2 + f11;
        GraphicsPen createStrokeStyle = ShapeGeometry.createStrokeStyle(this.element.line);
        // path22 only gives createFill its bounds; path2 is what gets filled, and only when the fill
        // is not none.
        Path2 path22 = new Path2();
        path22.shape.moveTo(f13, f14);
        path22.shape.lineTo(f3 + f13, f14);
        path22.shape.lineTo(f13 + f3, f14 + f4);
        path22.shape.lineTo(f13, f14 + f4);
        path22.shape.closePath();
        Brush createFill = ShapeGeometry.createFill(this.element.helper, path22);
        if (!this.element.helper.isNone()) {
            path2.shape.moveTo(f13, f14);
            path2.shape.lineTo(f13 + f3, f14);
            path2.shape.lineTo(f13 + f3, f14 + f4);
            path2.shape.lineTo(f13, f14 + f4);
            path2.shape.closePath();
            this.canvas.fillPath(null, createFill, path2);
        }
        // The line runs from the first point to the second, both shifted by the origin and the
        // chosen offsets.
        this.canvas.drawLineSegment(createStrokeStyle, computeMulDivAddFloat2 + f + f9, computeMulDivAddFloat + f2 + f11, f + computeMulDivAddFloat4 + f9, f2 + computeMulDivAddFloat3 + f11);
        // Text is drawn last so it lies over the fill and the line.
        drawAtBounds();
    }
}

package unnamed;

/**
 * Draws a shape whose W value mirrors the canvas first; drawAll fills the box, draws one line,
 * then lays out the text through drawAtBounds.
 */
public class RotatedTextLayout extends BaseDecoration {
    public RotatedTextLayout(AbstractGraphics abstractGraphics, float f, float f2, Connector shapeGradientFill) {
        super(abstractGraphics, f, f2, shapeGradientFill);
        int i = this.element.W;
        // W of 2 maps y to d − y, 3 mirrors both axes, and 4 maps x to c − x; any other W leaves
        // the canvas untouched.
        if (i == 2) {
            this.canvas.concatenateTransform(new Transform(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.element.y().d), 0);
        } else if (i == 3) {
            this.canvas.concatenateTransform(new Transform(-1.0f, 0.0f, 0.0f, -1.0f, this.element.y().c, this.element.y().d), 0);
        } else if (i == 4) {
            this.canvas.concatenateTransform(new Transform(-1.0f, 0.0f, 0.0f, 1.0f, this.element.y().c, 0.0f), 0);
        }
    }

    /**
     * drawAll derives the same four values and offsets, so this text box lines up with the box it
     * paints.
     */
    @Override
    public void drawAtBounds() {
        Connector shapeGradientFill = this.element;
        float f = shapeGradientFill.p;
        float f2 = shapeGradientFill.q;
        float f3 = shapeGradientFill.n;
        float f4 = shapeGradientFill.o;
        // With h0, each value is a list item divided by 100000 and scaled by o or n; otherwise
        // fixed fractions apply. Example with n = 120 and o = 80: 15, −10, 90, −46.
        float computeMulDivAddFloat = shapeGradientFill.h0 != null ? MathStringHelpers.computeListItemDivided(shapeGradientFill.h0.a, 0, 100000.0f) * this.element.o : 0.1875f * f4;
        float computeMulDivAddFloat2 = this.element.h0 != null ? MathStringHelpers.computeListItemDivided(this.element.h0.a, 1, 100000.0f) * this.element.n : -0.08333f * f3;
        float computeMulDivAddFloat3 = this.element.h0 != null ? MathStringHelpers.computeListItemDivided(this.element.h0.a, 2, 100000.0f) * this.element.o : 1.125f * f4;
        float computeMulDivAddFloat4 = this.element.h0 != null ? MathStringHelpers.computeListItemDivided(this.element.h0.a, 3, 100000.0f) * this.element.n : -0.38333f * f3;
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
        // These are overshoots beyond the box: f7 left of 0, f8 past n, f9 past o, f10 above 0.
        // With the example, f7 = 46, f9 = 10, and the others are 0.
        float f7 = f5 < 0.0f ? -f5 : 0.0f;
        float f8 = computeMulDivAddFloat2 > f3 ? computeMulDivAddFloat2 - f3 : 0.0f;
        float f9 = computeMulDivAddFloat > f4 ? computeMulDivAddFloat - f4 : 0.0f;
        float f10 = f6 < 0.0f ? -f6 : 0.0f;
        // Q takes the right overshoot instead of the left, and P the bottom instead of the top.
        if (this.element.Q) {
            f7 = f8;
        }
        float f11 = !this.element.P ? f10 : f9;
        Rect3 textRect = new Rect3(f + f7, f2 + f11, f3, f4);
        // Unless t.a() holds, d receives minus half of t.f on both axes, e.g. −2 for f = 4.
        if (!this.element.t.a()) {
            float f12 = this.element.t.f;
            textRect.d(-(f12 / 2.0f), -(f12 / 2.0f));
        }
        float quarterFontSize = RenderUtils.getQuarterFontSize(this.element.u);
        int i = this.element.x;
        if (i == 7 || i == 9) {
            textRect.x += quarterFontSize;
        } else if (i == 0 || i == 8) {
            textRect.width -= quarterFontSize;
        }
        // Text that is a single newline is not drawn.
        if (this.element.I.equals("\n")) {
            return;
        }
        RenderUtils.drawText(this.canvas, this.element, textRect, this.element.I, this.element.A, this.element.u, this.element.v, this.element.x, this.element.y, this.element.z);
    }

    @Override
    public void drawAll() {
        Path2 path2 = new Path2();
        Connector shapeGradientFill = this.element;
        float f = shapeGradientFill.p;
        float f2 = shapeGradientFill.q;
        float f3 = shapeGradientFill.n;
        float f4 = shapeGradientFill.o;
        // Unlike drawAtBounds, an empty h0 list here falls back to the same fixed fractions.
        float computeMulDivAddFloat = shapeGradientFill.h0 != null ? (this.element.h0.a.size() > 0 ? MathStringHelpers.computeListItemDivided(this.element.h0.a, 0, 100000.0f) * this.element.o : 0.1875f * this.element.o) : f4 * 0.1875f;
        float computeMulDivAddFloat2 = this.element.h0 != null ? (this.element.h0.a.size() > 0 ? MathStringHelpers.computeListItemDivided(this.element.h0.a, 1, 100000.0f) * this.element.n : -0.08333f * this.element.n) : (-0.08333f) * f3;
        float computeMulDivAddFloat3 = this.element.h0 != null ? (this.element.h0.a.size() > 0 ? MathStringHelpers.computeListItemDivided(this.element.h0.a, 2, 100000.0f) * this.element.o : 1.125f * this.element.o) : f4 * 1.125f;
        float computeMulDivAddFloat4 = this.element.h0 != null ? (this.element.h0.a.size() > 0 ? MathStringHelpers.computeListItemDivided(this.element.h0.a, 3, 100000.0f) * this.element.n : (-0.38333f) * this.element.n) : (-0.38333f) * f3;
        float f5 = computeMulDivAddFloat2 > computeMulDivAddFloat4 ? computeMulDivAddFloat4 : computeMulDivAddFloat2;
        float f6 = computeMulDivAddFloat2 < computeMulDivAddFloat4 ? computeMulDivAddFloat4 : computeMulDivAddFloat2;
        float f7 = computeMulDivAddFloat > computeMulDivAddFloat3 ? computeMulDivAddFloat3 : computeMulDivAddFloat;
        float f8 = computeMulDivAddFloat < computeMulDivAddFloat3 ? computeMulDivAddFloat3 : computeMulDivAddFloat;
        float f9 = f5 < 0.0f ? -f5 : 0.0f;
        float f10 = f6 > f3 ? f6 - f3 : 0.0f;
        float f11 = f8 > f4 ? f8 - f4 : 0.0f;
        float f12 = f7 < 0.0f ? -f7 : 0.0f;
        // Q mirrors both x values inside the width, so x = −10 with n = 120 becomes 130; P does
        // the same for y within o.
        if (this.element.Q) {
            f9 = f10;
            computeMulDivAddFloat2 = (-computeMulDivAddFloat2) + f3;
            computeMulDivAddFloat4 = (-computeMulDivAddFloat4) + f3;
        }
        if (this.element.P) {
            computeMulDivAddFloat = (-computeMulDivAddFloat) + f4;
            computeMulDivAddFloat3 = (-computeMulDivAddFloat3) + f4;
        } else {
            f11 = f12;
        }
        float f13 = f + f9;
        float f14 = f2 + f11;
        GradientFilter createStrokeStyle = RenderUtils.createStrokeStyle(this.element.t);
        // path22 only gives createFill its bounds; path2 is what gets filled, and only when s.a()
        // is false.
        Path2 path22 = new Path2();
        path22.c.s(f13, f14);
        path22.c.b(f3 + f13, f14);
        path22.c.b(f13 + f3, f14 + f4);
        path22.c.b(f13, f14 + f4);
        path22.c.w();
        Brush createFill = RenderUtils.createFill(this.element.s, path22);
        if (!this.element.s.a()) {
            path2.c.s(f13, f14);
            path2.c.b(f13 + f3, f14);
            path2.c.b(f13 + f3, f14 + f4);
            path2.c.b(f13, f14 + f4);
            path2.c.w();
            this.canvas.fillPath(null, createFill, path2);
        }
        // The line runs from the first point to the second, both shifted by the origin and the
        // chosen offsets.
        this.canvas.drawLineSegment(createStrokeStyle, computeMulDivAddFloat2 + f + f9, computeMulDivAddFloat + f2 + f11, f + computeMulDivAddFloat4 + f9, f2 + computeMulDivAddFloat3 + f11);
        // Text is drawn last so it lies over the fill and the line.
        drawAtBounds();
    }
}

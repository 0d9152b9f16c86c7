/*
 * A positioned run of text that draws itself through a RenderVisitor. accept hands the glyphs to
 * the visitor. Then, when decorationStyle is set, it builds one or two RenderPath lines in the
 * run's colour and sends them to the same visitor. style and origin must be set before accept or
 * the measuring methods run, because both are read without null checks. Every line uses the run's
 * anchor transform, so it moves with the text.
 */
package unnamed;

public class GlyphRun
        extends ReferenceVisitable
        implements Renderable {
    public Transform anchor;
    public Color2 outlineColor;
    public boolean superscript = false;
    public Point3 origin;
    /**
     * The end x of decoration lines; 0 means the end is taken from the measured label width.
     */
    public float offset = 0.0f;
    public Color2 color;
    public boolean subscript = false;
    /**
     * 0 draws no line, 1 and 3 draw one line, and 2 and 4 draw two. Any other value draws nothing.
     */
    public int decorationStyle = 0;
    public String label;
    public float spacing = 0.0f;
    public FontSpec2 style;

    /**
     * Leaves outlineColor, style, color and origin null, so set them before rendering.
     */
    public GlyphRun() {
    }

    public GlyphRun(FontSpec2 style, Color2 color, Point3 origin, String label) {
        this.style = style;
        this.color = color;
        // Each run gets its own Color2 object for the outline.
        this.outlineColor = new Color2();
        this.origin = origin;
        this.label = label;
    }

    public GlyphRun(FontSpec2 style, Color2 color, Point3 origin, float spacing, String label) {
        this.style = style;
        this.color = color;
        this.outlineColor = new Color2();
        this.origin = origin;
        this.label = label;
        this.spacing = spacing;
    }

    public GlyphRun(FontSpec2 style, Color2 color, Point3 origin, String label, boolean subscript, boolean superscript) {
        this.style = style;
        this.color = color;
        this.outlineColor = new Color2();
        this.origin = origin;
        this.label = label;
        this.superscript = superscript;
        this.subscript = subscript;
    }

    @Override
    public void accept(RenderVisitor renderer) {
        renderer.visitGlyphs(this);
        if (this.decorationStyle != 0) {
            float offsetx = this.offset;
            if (offsetx == 0.0f) {
                // Example: origin.x 10 and a label width of 50 end the line at 60.
                offsetx = this.origin.x + getLabelSize().width;
            }
            int i = this.decorationStyle;
            RenderPath line;
            if (i == 2 || i == 4) {
                // two parallel lines sharing one paint
                float thickness3 = this.style.getFont().getSize() / 15.0f;
                Point3 start2 = new Point3(this.origin.x, this.origin.y + thickness3);
                float[] xvarr2 = {offsetx, this.origin.y + thickness3};
                RenderPath line2 = new RenderPath();
                MathStringHelpers.createAndDispatch(start2, line2).addChild(new LineSegment(xvarr2));
                // Both lines share s2, so changing its width later changes both of them.
                PaintStyles s2 = new PaintStyles(this.color);
                line2.stroke = s2;
                line2.transform = this.anchor;
                s2.strokeWidth = thickness3;
                // The first line is visited here; the second reaches the visitor through the
                // shared accept call after the branches.
                line2.accept(renderer);
                float thickness4 = 2.0f * thickness3;
                Point3 start3 = new Point3(this.origin.x, this.origin.y + thickness4 + (thickness3 > 1.0f ? thickness3 : 1.0f));
                float[] ipsviArr = {offsetx, this.origin.y + thickness4 + (thickness3 > 1.0f ? thickness3 : 1.0f)};
                line = new RenderPath();
                MathStringHelpers.createAndDispatch(start3, line).addChild(new LineSegment(ipsviArr));
                line.transform = this.anchor;
                line.stroke = s2;
                s2.strokeWidth = thickness3;
            } else if (i == 1 || i == 3) {
                // Plain text output drops style 1 lines but still draws style 3.
                if ((renderer instanceof PlainTextVisitor) && this.decorationStyle == 1) {
                    return;
                }
                // Example: size 25.4 gives thickness 1, or 1.65 when bold.
                float thickness = this.style.getFont().getSize() / 25.4f;
                if (this.style.isBold()) {
                    thickness *= 1.65f;
                }
                float thickness2 = thickness / 2.0f;
                // Raising the line by half its thickness keeps the stroke's lower edge on the
                // bottom y.
                Point3 start = new Point3(this.origin.x, getBottomY() - thickness2);
                float[] xvarr = {offsetx, getBottomY() - thickness2};
                line = new RenderPath();
                MathStringHelpers.createAndDispatch(start, line).addChild(new LineSegment(xvarr));
                PaintStyles s = line.stroke = new PaintStyles(this.color);
                line.transform = this.anchor;
                s.strokeWidth = thickness;
            } else {
                // Unknown styles return before any line is built, so the final accept never sees
                // an unset line.
                return;
            }
            line.accept(renderer);
        }
    }

    /**
     * Sizes the label from the font metrics directly: the height is the line spacing scaled to the
     * font size, and the width is the measured string. accept uses getLabelSize instead.
     */
    public Size2 measureLabel() {
        String label = this.label;
        FontSpec2 style = this.style;
        TextMetrics metrics = style.metrics;
        float height = metrics.scaleUnits(metrics.lineSpacing, style.size);
        float width = style.metrics.measureWidth(label, style.size);
        return new Size2(width, height);
    }

    /**
     * Adds leading to origin.y, so single decoration lines hang below the origin by that amount.
     */
    public float getBottomY() {
        return this.origin.y + this.style.leading;
    }

    public Size2 getLabelSize() {
        return FontSpec2.measure(this.label, this.style);
    }

    public Transform getOwner() {
        return this.anchor;
    }

    /**
     * There is no hit area, and isHidden always returns false, so the run is always drawn.
     */
    public RenderPath getHitArea() {
        return null;
    }

    public boolean isHidden() {
        return false;
    }
}

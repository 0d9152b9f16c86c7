/*
 * Draws a text label inside a CellStyle2 host. measure stores the unrotated text size in lastSize,
 * and render uses that stored size when rotation applies, so measure must run after text, font or
 * rotation change and before the next render. Labels with styles are laid out by TextLayout. Plain
 * labels are drawn by drawRotatedText; mirrored or outlined labels skip the rotation transform and
 * pass 255 where the plain path passes 0.
 */
package unnamed;

public class TextLabel implements TitleView {
    public CellStyle2 host;
    public String text;
    public int rotation;
    public boolean rotationSet = true;
    public boolean mirrored = false;
    public boolean outlined = false;
    public int padding = 0;
    public boolean visible = false;
    public Style styles;
    public int fontSize;
    public int fontWeight;
    /**
     * Stays zero until the non-mirrored, non-outlined measure path runs, so a rotated render
     * before that uses a zero-size box.
     */
    public Point4 lastSize = Point4.zero();
    /**
     * Makes release call host.release(true) at most once.
     */
    public boolean released = false;

    /** Creates a text label with empty text. */
    public TextLabel(Scene scene, Object source, int row, int column) {
        host = new CellStyle2(scene, source, row, column);
        this.rotation = 0;
        this.text = "";
        host.textBody.mode = 0;
        this.fontSize = 1;
        this.fontWeight = 1;
        host.borders.setStyle(0);
        styles = new Style();
    }

    /** Renders the label, rotated around the center of its bounds when a rotation is set; supports mirroring/outline modes. */
    public void render() {
        if (!hasText()) return;
        // Nothing is drawn for a label whose owner is an AxisContext while the sheet editor is
        // active.
        if (host.owner instanceof AxisContext && host.sheet.editor.isActive()) return;
        AbstractGraphics gr = host.sheet.canvas;
        gr.saveState();
        // Antialiasing is switched to mode 4 only when the viewport content and the text body are
        // both valid and it is not already 4.
        if (host.sheet.viewport.content.isValid() && host.textBody.isValid()) {
            int aa = gr.state.antialiasing;
            if (aa != 4) {
                gr.setAntialiasing(4, false);
            }
        }
        // Lays out the host first so that computedBounds is current when it is read next.
        host.layout();
        Rect3 ext = new Rect3(host.computedBounds.x, host.computedBounds.y, host.computedBounds.width, host.computedBounds.height);
        // Rotation applies only in plain mode; mirrored or outlined labels are drawn in the
        // unrotated bounds.
        if (rotation != 0 && !mirrored && !outlined) {
            // Draw rotated text around the center of the cell
            int cx = host.computedBounds.x + (host.computedBounds.width / 2);
            int cy = host.computedBounds.y + (host.computedBounds.height / 2);
            final int w = lastSize.x;
            final int h = lastSize.y;
            // The box is centered on the origin, which the translate moves to the cell center:
            // bounds (10, 20, 100, 40) give a center of (60, 40), and a lastSize of 80x16 gives
            // ext (-40, -8, 80, 16).
            ext = new Rect3(-w / 2, -h / 2, w, h);

            gr.translate(cx, cy);
            gr.rotate(-rotation);
        }
        host.textBody.setBounds(ext);
        host.borders.setBounds(ext);
        // With styles, fontSize and fontWeight are read as alignment codes rather than being
        // passed to the draw call.
        if (styles.size() > 0) {
            LayoutParams params = new LayoutParams();
            params.horizontalAlign = FormulaFunctions.alignmentFromCode(this.fontSize);
            params.verticalAlign = FormulaFunctions.alignmentFromCode(this.fontWeight);
            TextLayout builder = new TextLayout(ext, params, styles, host.getFontScaled(), MathUtil.tokenize(this.text));
            builder.render(gr, host.sheet.renderContext);
        } else {
            String t = this.text;
            // Upper-cases the text under the same condition as in measure, so the drawn text
            // matches the measured size.
            if ((host.textStyle.fillWidth || host.textStyle.fillHeight)) {
                t = t.toUpperCase();
            }
            if (mirrored || outlined) {
                FormulaFunctions.drawRotatedText(gr, ext, t, 255, host.getFontScaled(), host.getFill(), this.fontSize, this.fontWeight, getRenderMode(), padding);
            } else {
                FormulaFunctions.drawRotatedText(gr, ext, t, 0, host.getFontScaled(), host.getFill(), this.fontSize, this.fontWeight, getRenderMode(), padding);
            }
        }
        gr.restoreState();
    }

    /** Measures the label, keeps the unrotated size in lastSize and returns the bounding box of the rotated label. */
    public Point4 measure(Size2 available) {
        if (!(styles.size() > 0)) {
            String t = this.text;
            if ((host.textStyle.fillWidth || host.textStyle.fillHeight)) {
                t = t.toUpperCase();
            }
            if (mirrored || outlined) {
                // The mirrored or outlined size is returned as measured and does not update
                // lastSize.
                return FormulaFunctions.measureRotatedWrapped(host.sheet.canvas, t, 255, host.getFontScaled(), available, fontSize, fontWeight, getRenderMode());
            } else {
                // For ±90° the available width and height are swapped, so the text wraps against
                // the side it will run along.
                Size2 bestSize = (Math.abs(rotation) == 90) ? new Size2(available.height, available.width) : available;
                Point4 textSize = FormulaFunctions.measureRotatedWrapped(host.sheet.canvas, t, 0, host.getFontScaled(), bestSize, fontSize, fontWeight, getRenderMode());
                textSize.y += 2; // extra vertical padding
                lastSize = textSize;
                double r = rotation * Math.PI / 180d;
                // Bounding box of the rotated size with rounding: 80x16 at 90° gives w =
                // (int)(0·80 + 1·16 + 0.5) = 16 and h = 80; at 0° the size is unchanged.
                int w = (int) (Math.abs(Math.cos(r)) * lastSize.x + Math.abs(Math.sin(r)) * lastSize.y + 0.5);
                int h = (int) (Math.abs(Math.sin(r)) * lastSize.x + Math.abs(Math.cos(r)) * lastSize.y + 0.5);
                return new Point4(w, h);
            }
        } else {
            LayoutParams params = new LayoutParams();
            // Styled text is measured with alignment 1 on both axes, while render uses the
            // fontSize and fontWeight codes.
            params.horizontalAlign = 1;
            params.verticalAlign = 1;
            Rect3 bounds = new Rect3(0.0F, 0.0F, available.width, available.height);
            TextLayout builder = new TextLayout(bounds, params, styles, host.getFontScaled(), MathUtil.tokenize(this.text));
            Rect3 measured = builder.layout(host.sheet.canvas, host.sheet.renderContext);
            // The measured float size is rounded to the nearest int by adding 0.5 before
            // truncating.
            Point4 textSize = new Point4((int)(measured.width + 0.5), (int)(measured.height + 0.5));
            lastSize = textSize;
            // Bounding box of the rotated text
            double r = rotation * Math.PI / 180d;
            int w = (int) (Math.abs(Math.cos(r)) * lastSize.x + Math.abs(Math.sin(r)) * lastSize.y + 0.5);
            int h = (int) (Math.abs(Math.sin(r)) * lastSize.x + Math.abs(Math.cos(r)) * lastSize.y + 0.5);
            return new Point4(w, h);
        }
    }

    /** Returns the render mode: 1 when mirrored, 2 when outlined, otherwise 0. */
    public int getRenderMode() {
        if (mirrored) {
            return 1;
        }
        if (outlined) {
            return 2;
        }
        return 0;
    }

    @Override
    public void release() {
        if (!released) {
            if (host != null) host.release(true);
            released = true;
        }
    }

    @Override
    public void finalize() {
        // Only sets the flag; unlike release, it does not call host.release.
        if (!released) {
            released = true;
        }
    }

    /** Returns the backing host. */
    public CellStyle2 getHost() {
        return host;
    }

    /** Returns the label text. */
    @Override
    public String getText() {
        return this.text;
    }

    /** Returns whether the label has non-empty text. */
    public boolean hasText() {
        // Both null and empty text count as no text, which makes render return at once.
        return this.text != null && this.text.length() > 0;
    }

    /** Returns the label’s visible flag. */
    public boolean isVisible() { return this.visible; }

    /** Sets rotation degrees. */
    @Override
    public void setRotation(int r) { this.rotation = r; this.rotationSet = false; }

    /** Returns the host’s style handle. */
    @Override
    public StyleHost getHostBase() { return host; }

    /** Sets the label text. */
    @Override
    public void setText(String t) { this.text = t; }

    /** Updates visibility. */
    @Override
    public void setVisible(boolean v) { this.visible = v; }

    /** Updates font size code. */
    @Override
    public void setFontSize(int s) { this.fontSize = s; }

    /** Updates font weight code. */
    @Override
    public void setFontWeight(int w) { this.fontWeight = w; }

    /** Enables or disables mirrored rendering. */
    @Override
    public void setMirrored(boolean m) { this.mirrored = m; }

    /** Enables or disables outline rendering. */
    @Override
    public void setOutlined(boolean o) { this.outlined = o; }

    /** Sets the padding passed to text drawing. */
    @Override
    public void setPadding(int p) { this.padding = p; }

    /** Returns the style container for custom text properties. */
    @Override
    public Style getStyles() { return styles; }
}

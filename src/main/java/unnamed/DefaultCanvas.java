package unnamed;

/**
 * The recording graphics: what is drawn becomes the render tree under rootPath (lengths in points), measured with
 * the font engine's metrics; finish() closes the recording, whose tree the writers then read.
 */
public class DefaultCanvas extends AbstractGraphics {
    /** The text hint measuring runs under (DelegatingHandler passes it on). */
    public int priority;
    public int fontSmoothing;
    public boolean finished;

    public DefaultCanvas(int width, int height, ChartStyle style, Attributes options, ByteStream out, RenderListener listener, FontFallback fallback) {
        super(width, height, style, options, out, listener, fallback);
        this.backend = new Measurer();
    }

    @Override
    public void drawTextInternal(String text, Font2 font, Brush brush, float x, float y, float width, float height, MeasureContext context) {
        Canvas2 group = new Canvas2();
        group.transform = this.state.transform.copy();
        Color2 color = brush instanceof SolidBrush ? ((SolidBrush) brush).color : new Color2();
        group.add(new ShapeElement3(FontSpec2.obtain(font.name, font.size, font.style), color, new Point3(scaleToDevice(x), scaleToDevice(y)), text));
        this.currentPath.add(group);
    }

    /** Drawing units (pixels at the canvas resolution) to points. */
    @Override
    public float scaleToDevice(float value) {
        return mapLength(value, this.dpiX);
    }

    @Override
    public float mapLength(float value, float dpi) {
        return value * 72f / dpi;
    }

    @Override
    public void setFontSmoothing(int mode, boolean enabled) {
        this.fontSmoothing = enabled ? mode : 0;
    }

    @Override
    public void setAntialiasing(int mode, boolean enabled) {
        this.state.antialiasing = enabled ? mode : 0;
    }

    @Override
    public void drawTextRun(float x, float y, float width, float height, TextRun run) {
        Canvas2 group = new Canvas2();
        group.transform = this.state.transform.copy();
        group.add(new ImageSegment(new Point3(scaleToDevice(x), scaleToDevice(y)), new Size2(scaleToDevice(width), scaleToDevice(height)), run.data));
        this.currentPath.add(group);
    }

    @Override
    public void drawGlyphs(TextRun run, Rect2 bounds, int first, int second, int third, int fourth, int fifth) {
        drawTextRun(bounds.x, bounds.y, bounds.width, bounds.height, run);
    }

    @Override
    public void setFillRule(int rule) {
        this.state.fillRule = rule;
    }

    @Override
    public void setLineJoinStyle(int style) {
        this.state.lineJoinStyle = style;
    }

    @Override
    public void finish() {
        this.finished = true;
        this.currentPath = this.rootPath;
    }

    /** The recorded images, as the bitmap of the canvas size they are drawn on. */
    @Override
    public BitmapBuffer getBitmap() {
        return new BitmapBuffer(this.width, this.height, TextRun.FORMAT_32BPP_ARGB);
    }

    /** Measures text with the font engine's metrics (FontSpec2). */
    static class Measurer implements RenderBackend {
        private Transform transform = new Transform();
        private int textHint;

        private static FontSpec2 spec(Font2 font) {
            return FontSpec2.obtain(font.name, font.size, font.style);
        }

        @Override
        public Size2 measureText(String text, Font2 font) {
            return FontSpec2.measure(text, spec(font));
        }

        /** Breaks the text at spaces so no line is wider than width; the size of the wrapped block. */
        @Override
        public Size2 measureTextWrapped(String text, Font2 font, int width, MeasureContext format) {
            FontSpec2 spec = spec(font);
            float lineHeight = getLineHeight(font);
            float widest = 0;
            int lines = 0;
            for (String paragraph : text.split("\n", -1)) {
                String line = "";
                for (String word : paragraph.split(" ")) {
                    String next = line.isEmpty() ? word : line + " " + word;
                    if (!line.isEmpty() && FontSpec2.measure(next, spec).width > width) {
                        widest = Math.max(widest, FontSpec2.measure(line, spec).width);
                        lines++;
                        line = word;
                    } else {
                        line = next;
                    }
                }
                widest = Math.max(widest, FontSpec2.measure(line, spec).width);
                lines++;
            }
            return new Size2(widest, lines * lineHeight);
        }

        @Override
        public Size2 measureTextBounds(String text, Font2 font, Size2 box, MeasureContext format) {
            Size2 size = measureTextWrapped(text, font, (int) box.width, format);
            return new Size2(Math.min(size.width, box.width), Math.min(size.height, box.height));
        }

        @Override
        public Size2 measureTextAtPoint(String text, Font2 font, Point3 origin, MeasureContext format) {
            return measureText(text, font);
        }

        @Override
        public float getLineHeight(Font2 font) {
            FontSpec2 spec = spec(font);
            return spec.ascent + spec.descent + spec.leading;
        }

        @Override
        public Rect3 getBounds(AreaShape area) {
            return new Rect3(area.getArea().getBounds2D());
        }

        @Override
        public boolean isClear(AreaShape area) {
            return area.getArea().isEmpty();
        }

        @Override
        public void attach(Transform transform) {
            this.transform = transform;
        }

        @Override
        public void setPriority(int textHint) {
            this.textHint = textHint;
        }

        @Override
        public void dispose() {
        }
    }
}

/*
 * Draws a decoration inside the element's bounds, starting at currentX and currentY. drawAll
 * builds one closed outline from polygons and arcs and fills it with the element's brush. It then
 * paints a smaller stencil region with a darkened copy of that fill and, if the element has a line
 * style, strokes both paths. The canvas state is saved before drawing and restored at the end, so
 * the smoothing setting does not leak to later drawing.
 */
package unnamed;

public class GlyphShapeElement extends BaseDecoration {
    public GlyphShapeElement(AbstractGraphics canvas, float currentX, float currentY, Connector shapeElement) {
        super(canvas, currentX, currentY, shapeElement);
    }

    /**
     * Every size is a fraction of the bounds. For width 100 and height 50, fullShapeHeight is 42,
     * halfShapeHeight 21, wingHeight 8.4, wingOffset 25.2 and outlineWidth 6.
     */
    @Override
    public void drawAll() {
        // step 1: draw the outline
        float x1 = currentX;
        float y1 = currentY;
        float width = element.getBounds().width;
        float height = element.getBounds().height;
        float x2 = x1 + width;
        float y2 = height + y1;
        float midX = width / 2 + x1;
        // The shape uses 84% of the height, so the bottom-notch points (based on y1) and the
        // top-notch points (based on y2) do not coincide.
        float fullShapeHeight = 0.84f * height;
        float halfShapeHeight = fullShapeHeight / 2;
        float wingHeight = fullShapeHeight * 0.2f;
        float wingOffset = fullShapeHeight * 0.6f;

        float outlineWidth = width * 0.06f;
        //left wing
        Point3[] leftPoints = new Point3[]{new Point3(x1, y1 + halfShapeHeight),
                new Point3(x1 + wingOffset, y1),
                new Point3(x1 + wingOffset, y1 + wingHeight),
                new Point3(midX, y1 + wingHeight)};
        //top notch
        Point3[] topNotchPoints = new Point3[]{new Point3(midX + outlineWidth / 2, y1 + 1.25f * wingHeight),
                new Point3(midX + outlineWidth / 2, y1 + 2 * wingHeight),
                new Point3(x2 - wingOffset, y1 + 2 * wingHeight),
                new Point3(x2 - wingOffset, y2 - fullShapeHeight),
                new Point3(x2, y2 - halfShapeHeight),
                new Point3(x2 - wingOffset, y2),
                new Point3(x2 - wingOffset, y2 - wingHeight),
                new Point3(midX, y2 - wingHeight)};
        //bottom notch
        Point3[] bottomNotchPoints = new Point3[]{new Point3(midX - outlineWidth / 2, y2 - 1.5f * wingHeight),
                new Point3(midX - outlineWidth / 2, y1 + fullShapeHeight - wingHeight),
                new Point3(x1 + wingOffset, y1 + fullShapeHeight - wingHeight),
                new Point3(x1 + wingOffset, y1 + fullShapeHeight)};

        Path2 outline = new Path2();
        // haft is half a wing height and serves as the height of every notch arc.
        float haft = wingHeight / 2;
        // Must pair with restoreState at the end, because setFontSmoothing changes canvas state.
        canvas.saveState();
        canvas.setFontSmoothing(4, true);
        //span whole shape as outline
        outline.addPolygon(leftPoints);
        // The arcs join the polygons so the outline reads as one continuous path, from left wing
        // to top notch to bottom notch; close() then seals it.
        outline.addArc(midX - outlineWidth / 2, y1 + wingHeight, outlineWidth, haft, -90, 90); //top notch head
        outline.addPolygon(topNotchPoints);
        outline.addArc(midX - outlineWidth / 2, y2 - 1.5f * wingHeight, outlineWidth, haft, 90, 90); //bottom notch head
        outline.addPolygon(bottomNotchPoints);
        outline.close();

        // The same brush paints the outline and, through the base bitmap, the source pixels for
        // the darkened stencil.
        Brush colorBrush = ShapeGeometry.createFill(element.helper, outline);
        canvas.fillPath(null, colorBrush, outline);

        //stencils inside the outline
        Path2 stencil = new Path2();
        // The stencil is two stacked half-arcs plus a line to the first point of the top notch,
        // giving the shaded curl inside the outline.
        stencil.addArc(midX - outlineWidth / 2, y1 + wingHeight, outlineWidth, haft, 0, 90); //top notch tail
        stencil.addArc(midX - outlineWidth / 2, y1 + wingHeight + haft, outlineWidth, haft, -90, -180); //bottom notch tail
        stencil.addLine(midX, topNotchPoints[1].y, topNotchPoints[1].x, topNotchPoints[1].y);
        stencil.close();

        Rect3 outerBounds = ByteUtil2.getBounds(outline);
        Rect3 stencilBounds = ByteUtil2.getBounds(stencil);

        // Sizes are rounded to the nearest pixel by adding 0.5 and truncating, so a 99.6-wide
        // bound gives a 100-pixel bitmap.
        BitmapBuffer base = new BitmapBuffer((int) (outerBounds.getWidth() + 0.5), (int) (outerBounds.getHeight() + 0.5), 2498570);
        BitmapBuffer stencilBitmap = new BitmapBuffer((int) (stencilBounds.width + 0.5), (int) (stencilBounds.height + 0.5), 2498570);
        BitmapGraphics baseGrplhic = BitmapGraphics.create(base);
        try {
            // A WrappingBrush is unwrapped so the inner brush is rasterized; the graphics is
            // disposed in finally even if drawing throws.
            if (colorBrush instanceof WrappingBrush) {
                WrappingBrush drawableBrush = (WrappingBrush) colorBrush;
                baseGrplhic.drawImage(drawableBrush.getBrush(), 0, 0, outerBounds.width, outerBounds.height);
            } else {
                baseGrplhic.drawImage(colorBrush, 0, 0, outerBounds.width, outerBounds.height);
            }
        } finally {
            baseGrplhic.dispose();
        }
        //darken
        int xOffset = (int) (stencilBounds.x + 0.5);
        int yOffset = (int) (stencilBounds.y + 0.5);
        for (int x = xOffset; x < stencilBitmap.getWidth() + xOffset; x++) {
            for (int y = yOffset; y < stencilBitmap.getHeight() + yOffset; y++) {
                Color2 color = base.getPixel(x - (int) (outerBounds.x + 0.5), y - (int) (outerBounds.y + 0.5));
                // Each color channel is scaled to 85% and truncated, and alpha is kept. A pixel
                // (255, 200, 100, 50) becomes (255, 170, 85, 42), since 50 × 0.85 = 42.5.
                double factor = 0.85;
                int a = color.getAlpha() & 0xFF;
                int r = (int) ((color.getRed() & 0xFF) * factor);
                int g = (int) ((color.getGreen() & 0xFF) * factor);
                int b = (int) ((color.getBlue() & 0xFF) * factor);
                stencilBitmap.setPixel(x - xOffset, y - yOffset, Color2.fromArgb(a, r, g, b));
            }
        }

        Brush fillBrush = new ImageBrush(stencilBitmap);
        canvas.fillPath(null, fillBrush, stencil);
        //draw shadow for outline if existing
        if (!element.line.isEmpty()) {
            GraphicsPen shadow = ShapeGeometry.createStrokeStyle(this.element.line);
            canvas.drawPath(shadow, outline);
            canvas.drawPath(shadow, stencil);
            canvas.drawLineSegment(shadow, bottomNotchPoints[1].x, topNotchPoints[1].y - wingHeight / 4, bottomNotchPoints[1].x, bottomNotchPoints[1].y);
        }
        canvas.restoreState();
    }
}

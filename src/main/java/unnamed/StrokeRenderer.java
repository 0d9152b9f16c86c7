/*
 * Text renderer that combines an optional offset pressed layer with a default stroke or fill
 * layer. initLine or initEdge set the default renderer and a shadow renderer. initCircle sets the
 * pressed renderer and the offset it is drawn at. draw and computeBounds use the pressed layer
 * only while hasOffset is true, and the stored shadow renderer is not used by either. The
 * constructor starts with hasOffset false.
 */
package unnamed;

public class StrokeRenderer {
    public boolean hasOffset;
    public Renderer defaultRenderer = null;
    public Renderer pressedRenderer = null;
    public Renderer shadowRenderer;
    public IntPoint offset;

    public StrokeRenderer() {
        Color2.fromRgb(0, 0, 0);
        this.hasOffset = false;
    }

    /**
     * Line style: the default and shadow renderers both fill with color and stroke with
     * strokeColor at the given weight. The shadow is shifted 1.5 left at half opacity, with a 130
     * by 88 spread.
     */
    public void initLine(Color2 color, Color2 strokeColor, int weight) {
        PaintRenderer paintRenderer = new PaintRenderer();
        paintRenderer.fillColor = color;
        paintRenderer.useFillColor = true;
        paintRenderer.strokeColor = strokeColor;
        paintRenderer.strokeWidth = weight;
        this.defaultRenderer = paintRenderer;
        ShadowRenderer shadowRenderer = new ShadowRenderer();
        shadowRenderer.fillColor = color;
        shadowRenderer.useFillColor = true;
        shadowRenderer.strokeColor = strokeColor;
        shadowRenderer.strokeWidth = weight;
        shadowRenderer.offsetX = -1.5f;
        shadowRenderer.offsetY = 0.0f;
        shadowRenderer.intensity = 1.0f;
        shadowRenderer.opacity = 0.5f;
        shadowRenderer.spreadX = 130.0f;
        shadowRenderer.spreadY = 88.0f;
        this.shadowRenderer = shadowRenderer;
    }

    /**
     * Edge style: both renderers paint with the brush and no fill color, stroking in color. The
     * shadow is the same as for lines except for a smaller 50 by 40 spread.
     */
    public void initEdge(Brush brush, Color2 color, int weight) {
        PaintRenderer paintRenderer = new PaintRenderer();
        paintRenderer.brush = brush;
        paintRenderer.useFillColor = false;
        paintRenderer.strokeColor = color;
        paintRenderer.strokeWidth = weight;
        this.defaultRenderer = paintRenderer;
        ShadowRenderer shadowRenderer = new ShadowRenderer();
        shadowRenderer.brush = brush;
        shadowRenderer.useFillColor = false;
        shadowRenderer.strokeColor = color;
        shadowRenderer.strokeWidth = weight;
        shadowRenderer.offsetX = -1.5f;
        shadowRenderer.offsetY = 0.0f;
        shadowRenderer.intensity = 1.0f;
        shadowRenderer.opacity = 0.5f;
        shadowRenderer.spreadX = 50.0f;
        shadowRenderer.spreadY = 40.0f;
        this.shadowRenderer = shadowRenderer;
    }

    /**
     * Sets up a filled circle of the given color and radius on a fully transparent background. The
     * same offset is stored for shifting the pressed layer in draw and computeBounds.
     */
    public void initCircle(Color2 color, int radius, IntPoint offset) {
        CircleRenderer circleRenderer = new CircleRenderer();
        Color2 transparent = Color2.fromArgb(0, 0, 0, 0);
        int offsetX = offset.x;
        int offsetY = offset.y;
        circleRenderer.backgroundColor = transparent;
        circleRenderer.filled = true;
        circleRenderer.color = color;
        circleRenderer.radius = radius;
        circleRenderer.offsetX = offsetX;
        circleRenderer.offsetY = offsetY;
        Color2.fromRgb(color.getValue() & 255, 255, 255);
        Color2.fromArgb(0, 0, 0, 0);
        this.offset = offset;
        this.pressedRenderer = circleRenderer;
    }

    /**
     * The pressed layer is drawn first, so the default layer paints over it. Only the default
     * layer's result is returned, and the result is false when no default renderer exists.
     */
    public boolean draw(AbstractGraphics rasterizer, FontMetricsInfo metrics, int color, int offset, String text, IntPoint location, MeasureContext context) {
        if (this.hasOffset) {
            Renderer pressedRenderer = this.pressedRenderer;
            if (pressedRenderer != null) {
                IntPoint shift = this.offset;
                // drawn underneath, shifted by the stored offset; its result is not used
                pressedRenderer.draw(rasterizer, metrics, color, offset, text, new IntPoint(location.x + shift.x, location.y + shift.y), context);
            }
        }
        Renderer defaultRenderer = this.defaultRenderer;
        if (defaultRenderer != null) {
            return defaultRenderer.draw(rasterizer, metrics, color, offset, text, location, context);
        }
        return false;
    }

    /**
     * Measures both layers and reports the larger box through the one-element output arrays. It
     * returns false if a measurement fails, and in that case the outputs are left unwritten.
     */
    public boolean computeBounds(AbstractGraphics rasterizer, FontMetricsInfo metrics, int color, int offset, String text, IntPoint location, MeasureContext measurement, float[] outWidth, float[] outHeight) {
        float[] defaultWidths = new float[1];
        float pressedWidth = 0.0f;
        defaultWidths[0] = 0.0f;
        float[] defaultHeights = {0.0f};
        // initLine or initEdge must have run first, because defaultRenderer is used here without a
        // null check.
        boolean measured = this.defaultRenderer.measure(rasterizer, metrics, color, offset, text, location, measurement, defaultWidths, defaultHeights);
        float defaultWidth = defaultWidths[0];
        float defaultHeight = defaultHeights[0];
        if (!measured) {
            return false;
        }
        float pressedHeight;
        if (this.hasOffset) {
            float[] pressedWidths = {0.0f};
            float[] pressedHeights = {0.0f};
            // With hasOffset set, initCircle must have run, since pressedRenderer is also used
            // without a check.
            boolean pressedMeasured = this.pressedRenderer.measure(rasterizer, metrics, color, offset, text, location, measurement, pressedWidths, pressedHeights);
            pressedWidth = pressedWidths[0];
            pressedHeight = pressedHeights[0];
            if (!pressedMeasured) {
                return false;
            }
            float[] shiftX = {0.0f};
            float[] shiftY = {0.0f};
            IntPoint shift = this.offset;
            // The offset is added to the pressed size only when CanvasUtil.transformOffset reports
            // success.
            boolean shifted = CanvasUtil.transformOffset(rasterizer, shift.x, shift.y, shiftX, shiftY);
            float dx = shiftX[0];
            float dy = shiftY[0];
            if (shifted) {
                pressedWidth += dx;
                pressedHeight += dy;
            }
        } else {
            pressedHeight = 0.0f;
        }
        // The default box wins if either of its dimensions is larger. For default 10×5 and pressed
        // 8×6, the result is 10×5; the pressed box is chosen only when it is at least as large in
        // both.
        if (defaultWidth > pressedWidth || defaultHeight > pressedHeight) {
            outWidth[0] = defaultWidth;
            outHeight[0] = defaultHeight;
        } else {
            outWidth[0] = pressedWidth;
            outHeight[0] = pressedHeight;
        }
        return true;
    }
}

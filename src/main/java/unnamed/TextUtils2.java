/*
 * Static drawing helpers. They turn fill and line formats into brushes and pens, measure a space
 * in Arial as the text inset and side-bearing unit, and compute rotated and point-enclosing
 * rectangles. They also draw a string into a box after mapping the shape's alignment codes to the
 * MeasureContext alignment values 0, 1 and 2.
 */
package unnamed;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * Brushes and pens from a shape's fill and line formats, the text inset unit of a font size, and drawing a shape's
 * text in a box. Text alignment codes: horizontal 7 left, 1 or 2 centre, 8 right; vertical 9 top, 1 centre, 0 bottom.
 */
public final class TextUtils2 {
    /**
     * Identity transform with antialiasing and fractional metrics, shared by every computeUnit
     * call.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private TextUtils2() {
    }

    public static Brush createBrush(FillFormat fill, Path2 path) {
        return new SolidBrush(fill.color);
    }

    public static Brush createBrush(FillFormat fill, Rect3 bounds) {
        return new SolidBrush(fill.color);
    }

    /** A linear gradient over the bounds from the fill colour to the colour scaled by factor, across when angle is under 45 degrees or over 135, else down. */
    public static Brush createGradientBrush(FillFormat fill, Rect3 bounds, float factor, float angle) {
        // A factor of 0.8 passes -0.2 to adjustShade to get the end colour.
        Color2 end = ColorAdjuster.adjustShade(fill.color, factor - 1);
        // Angles from 45 to 135 inclusive give mode 1, so 90 gives 1 while 30 or 150 give 0.
        int mode = angle >= 45 && angle <= 135 ? 1 : 0;
        return new GradientBrush(bounds, fill.color, end, mode);
    }

    /** The fill colour darkened by factor (0.8 keeps 80 percent), for the shaded part of a shape. */
    public static Brush createShadowBrush(FillFormat fill, Path2 path, float factor, float lighten) {
        // Two shade steps are applied in order: first by factor - 1, then by lighten.
        return new SolidBrush(ColorAdjuster.adjustShade(ColorAdjuster.adjustShade(fill.color, factor - 1), lighten));
    }

    /** A pen of the line's colour, width and dash style. */
    public static GraphicsPen createStroke(LineFormat line) {
        GraphicsPen pen = new GraphicsPen(line.color, line.width);
        pen.setMode(line.dashStyle);
        return pen;
    }

    /** The width of a space in Arial at the given size in points: the inset unit of a text box. */
    public static float computeUnit(float fontSize) {
        // The 1-point font is only a base, and deriveFont sets the real size; at size 10 the
        // result is the width of one space at 10 points.
        return (float) new Font("Arial", Font.PLAIN, 1).deriveFont(fontSize).getStringBounds(" ", CONTEXT).getWidth();
    }

    public static Rect3 rotateRect(Rect3 r, int degrees) {
        return DrawingUtils.rotateBounds(r, degrees);
    }

    /** The text box turned by the text rotation about its centre, as the shape's text is laid out in it. */
    public static Rect3 computeTextBounds(Rect3 shape, float rotation, Rect3 bounds) {
        // Rotation is cut to whole degrees, so 89.9 turns by 89.
        return rotateRect(bounds, (int) rotation);
    }

    /** The box the points fit in. */
    public static Rect3 pointsBounds(Point3[] points) {
        // Starting at the extremes lets the first point set all four limits; an empty array leaves
        // them in place, giving an origin of Float.MAX_VALUE and a negative infinite size.
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (Point3 p : points) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        return new Rect3(minX, minY, maxX - minX, maxY - minY);
    }

    public static float getSideBearing(float fontSize) {
        return computeUnit(fontSize);
    }

    private static int toAlignment(int code) {
        // Codes 1 and 2 centre and 8 right-aligns; 7 or any other code falls back to left (0).
        switch (code) {
            case 1:
            case 2:
                return 1;
            case 8:
                return 2;
            default:
                return 0;
        }
    }

    private static int toLineAlignment(int code) {
        // Code 1 centres, code 0 puts the text at the bottom (2), and 9 or any other code puts it
        // at the top (0).
        switch (code) {
            case 1:
                return 1;
            case 0:
                return 2;
            default:
                return 0;
        }
    }

    /** Draws the text in the box with the font and colour, aligned by the horizontal and vertical codes. */
    public static void drawLabel(AbstractGraphics g, Widget node, Rect3 box, String text, int textStyle, Font2 font, Color2 color, int alignment, int verticalAlignment) {
        MeasureContext format = new MeasureContext();
        format.alignment = toAlignment(alignment);
        format.lineAlignment = toLineAlignment(verticalAlignment);
        // A fresh MeasureContext is built on each call, so alignment settings never carry over
        // between labels.
        g.drawStyledStringRect(text, font, new SolidBrush(color), box, format);
    }
}

/*
 * Turns stored gradient settings into a java.awt LinearGradientPaint. The rectangle and mode
 * choose the start and end points. The colours and their fractions come either from the two-colour
 * pair or from the stops holder. copyGradient gives the copy its own rectangle and arrays, so
 * edits to one brush don't reach the other.
 */
package unnamed;

import java.awt.MultipleGradientPaint;
import java.awt.Paint;
import java.awt.geom.Point2D;

/**
 * Fills with a linear gradient across a rectangle, from a start colour to an end colour, or through the colours at
 * the positions (0 to 1) of {@link #stops} when they are set. The mode gives the direction: 0 horizontal,
 * 1 vertical, 2 forward diagonal, 3 backward diagonal.
 */
public class GradientBrush extends Brush {
    public Rect3 rect;
    public int mode;
    public ArrayHolder stops;
    private Color2[] colors;

    public GradientBrush(Rect3 rect, Color2 start, Color2 end, int mode) {
        this.rect = rect;
        this.colors = new Color2[] {start, end};
        this.mode = mode;
    }

    public Color2[] getColors() {
        return colors;
    }

    public void setColors(Color2[] colors) {
        this.colors = colors;
    }

    public void setStops(ArrayHolder stops) {
        this.stops = stops;
    }

    public void setBlend(ArrayHolder stops) {
        setStops(stops);
    }

    public GradientBrush copyGradient() {
        // Reads colors[0] and colors[1], so colors must hold at least two entries; the Color2
        // objects themselves are shared.
        GradientBrush copy = new GradientBrush(new Rect3(rect.x, rect.y, rect.width, rect.height), colors[0], colors[1], mode);
        copy.colors = colors.clone();
        if (stops != null) {
            copy.stops = new ArrayHolder(stops.floats.length);
            copy.stops.floats = stops.floats.clone();
            copy.stops.items = stops.items.clone();
        }
        return copy;
    }

    @Override
    public Object copy() {
        return copyGradient();
    }

    /** Runs along the direction of the mode across the rectangle, through the stops when set. */
    @Override
    public Paint createPaint() {
        // Mode 3 example: rect x 10, y 20, width 100 and height 50 runs from (10, 70) to (110,
        // 20).
        float x1 = rect.x, y1 = rect.y, x2 = rect.right(), y2 = rect.bottom();
        if (mode == 0) {
            y2 = y1;
        } else if (mode == 1) {
            x2 = x1;
        } else if (mode == 3) {
            float t = y1;
            y1 = y2;
            y2 = t;
        }
        // LinearGradientPaint throws when both points coincide, as they do for an empty rectangle,
        // so the end point is moved one unit right.
        if (x1 == x2 && y1 == y2) {
            x2 += 1;
        }
        // LinearGradientPaint needs as many fractions as colours, strictly increasing within 0 to
        // 1, so stops must keep that shape.
        Color2[] cs = stops != null ? stops.items : colors;
        float[] fs = stops != null ? stops.floats : new float[] {0, 1};
        java.awt.Color[] awt = new java.awt.Color[cs.length];
        for (int i = 0; i < cs.length; i++) {
            awt[i] = cs[i].toAwtColor();
        }
        return new java.awt.LinearGradientPaint(new Point2D.Float(x1, y1), new Point2D.Float(x2, y2), fs, awt,
                MultipleGradientPaint.CycleMethod.NO_CYCLE);
    }
}

/*
 * Describes how a chart fill paints and compares itself. The shape state comes from the owning
 * style, and the colours come from brush or from the stop list. paintWith turns these into a
 * GradientBrush or a VisualBrush for a shape's bounds. The stop list is created lazily and dropped
 * by dispose.
 */
package unnamed;

import java.awt.geom.Rectangle2D;

/**
 * The fill of a chart fill (a ChartFill such as ThemedShapeFill) in its shape states: a gradient through stops (state 3), or a
 * two-colour pattern or gradient (states 4 and 5) held in brush. Colours may follow theme
 * references (startRef, endRef, and each stop's source).
 */
public class BodyFormat implements Selection {
    public ChartFill style;
    public VisualBrush brush = new VisualBrush(0, new Color2(), new Color2());
    /** Gradient angle or pattern options, copied with the format. */
    public int settings;
    public GradientStopList fillData;
    public RecordBuffer startRef;
    public RecordBuffer endRef;

    public BodyFormat(ChartFill style) {
        this.style = style;
    }

    public GradientStopList getFillData() {
        // Created on first read, so callers never see null; after dispose it comes back as an
        // empty list.
        if (fillData == null) {
            fillData = new GradientStopList();
        }
        return fillData;
    }

    /** The shape state of the owning style: 3 gradient stops, 4 pattern, 5 two-colour gradient. */
    public int getState() {
        return style.getActiveIndex();
    }

    public boolean matches(BodyFormat other) {
        // Compares state and settings first, then the brush pattern and both colours, then the
        // stop colours in order; stop positions are never compared.
        if (getState() != other.getState() || settings != other.settings) {
            return false;
        }
        if (brush.pattern != other.brush.pattern || !brush.startColor.equals(other.brush.startColor)
                || !brush.endColor.equals(other.brush.endColor)) {
            return false;
        }
        // Both lists are created here if absent, so a comparison can allocate.
        GradientStopList a = getFillData();
        GradientStopList b = other.getFillData();
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).color.equals(b.get(i).color)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The brush that fills bounds: a gradient over the stops when there are two or more, else the
     * two-colour brush. Colour channels are multiplied by scale; active uses the alternate fill's
     * brush colours swapped, as a highlighted fill.
     */
    public Brush paintWith(Path2 bounds, boolean active, float scale) {
        Color2 first = active ? brush.endColor : brush.startColor;
        Color2 second = active ? brush.startColor : brush.endColor;
        GradientStopList stops = getFillData();
        // With two or more stops the active flag has no effect. The gradient spans the bounds' box
        // from the first stop to the last, and all stops are passed as colours.
        if (stops.size() >= 2) {
            Rectangle2D r = bounds.shape.getBounds2D();
            Rect3 rect = new Rect3((float) r.getX(), (float) r.getY(), (float) r.getWidth(), (float) r.getHeight());
            GradientBrush g = new GradientBrush(rect, scaled(stops.get(0).color, scale),
                    scaled(stops.get(stops.size() - 1).color, scale), settings);
            Color2[] colors = new Color2[stops.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = scaled(stops.get(i).color, scale);
            }
            g.setColors(colors);
            return g;
        }
        // Fewer than two stops, including an empty list, fall back to the pattern brush with the
        // possibly swapped colours.
        return new VisualBrush(brush.pattern, scaled(first, scale), scaled(second, scale));
    }

    private static Color2 scaled(Color2 c, float scale) {
        // Alpha is kept unchanged; each colour channel is multiplied and truncated. Example: red
        // 200 at scale 0.5 becomes 100.
        return Color2.fromArgb(c.getAlpha() & 0xFF, (int) ((c.getRed() & 0xFF) * scale),
                (int) ((c.getGreen() & 0xFF) * scale), (int) ((c.getBlue() & 0xFF) * scale));
    }

    public void dispose() {
        fillData = null;
        startRef = null;
        endRef = null;
    }
}

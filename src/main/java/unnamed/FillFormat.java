/*
 * Describes a fill by colour, pattern index, style and transparency, and derives what is drawn
 * from them. getPaint reports gradient or solid, and getOrCreateState builds and caches a
 * FillPainter once. Many boolean queries read the same colour-empty flag, so a colourless fill
 * reads as empty, not valid, needing a default and none. The painter is cached on first use, so
 * colour, pattern or style changes made after that do not reach it.
 */
package unnamed;

/**
 * The inside of a shape or chart point: one fill colour, or none when the colour is empty; a pattern fill has a
 * pattern index above 0. The style says how it is filled: 0 not at all, 1 solid, 2 shaded (a gradient of the colour).
 */
public class FillFormat {
    public Widget owner;
    public Color2 color = new Color2();
    public int pattern;
    /**
     * Starts at 1, solid.
     */
    public int style = 1;
    /** 0 opaque to 1 fully transparent. */
    public double transparency;

    public FillFormat(Widget owner) {
        this.owner = owner;
    }

    public Color2 getColor() {
        return color;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTransparency(double transparency) {
        this.transparency = transparency;
    }

    public boolean isEmpty() {
        return color.empty;
    }

    public boolean isPattern() {
        return pattern > 0;
    }

    public boolean isShaded() {
        return style == 2;
    }

    public boolean hasColor() {
        return !color.empty;
    }

    public boolean hasNoColor() {
        return color.empty;
    }

    public boolean isUnset() {
        return color.empty;
    }

    public boolean isValid() {
        return !color.empty;
    }

    /** Whether the fill has no colour of its own, so a default must be put in. */
    public boolean needsDefault() {
        return color.empty;
    }

    public boolean needsDefaultColor() {
        return color.empty;
    }

    /** Whether nothing is filled: style 0 or no colour. */
    public boolean isNone() {
        return style == 0 || color.empty;
    }

    /** Drawn in black and white: hasError draws it black, or white when cancelled is also set. */
    public boolean hasError;
    public boolean cancelled;
    private FillPainter state;
    private final FillPaint paint = new FillPaint();

    /** Its paint: a gradient (type 0) when it is shaded. */
    public FillPaint getPaint() {
        // Re-derived on every call, so a style change shows up here. The same FillPaint object is
        // returned each time, so callers share its gradient settings.
        paint.type = isShaded() ? 0 : 1;
        return paint;
    }

    /** Whether it fills with more than one colour (a gradient, shaded or patterned), through its FillPainter. */
    public boolean hasState() {
        // A GradientFill subclass counts even when its style is solid and its pattern is 0.
        return isShaded() || isPattern() || this instanceof GradientFill;
    }

    /**
     * The painter of its brush, made on first use: a pattern hatches its colour over white, a gradient fill blends
     * its stops, and a shaded fill runs from its colour to a darker shade.
     */
    public FillPainter getOrCreateState() {
        if (state == null) {
            state = new FillPainter();
            // A pattern takes priority over both a GradientFill subclass and shading, so a
            // GradientFill with pattern 3 is drawn as a hatch.
            if (isPattern()) {
                state.type = 2;
                // The hatch draws pattern index pattern in the fill colour over opaque white
                // (alpha 255).
                state.layer = new VisualBrush(pattern, color, Color2.fromArgb(255, 255, 255, 255));
            } else if (this instanceof GradientFill) {
                // A GradientFill paints with its own stops.
                state.solidFill = (GradientFill) this;
            } else {
                // Any other fill, shaded or solid, gets a two-stop gradient: its colour at
                // position 0 and a shade adjusted by -0.4 at position 100.
                GradientFill shade = new GradientFill();
                shade.stops.add(new GradientStop(color, 0));
                shade.stops.add(new GradientStop(ColorAdjuster.adjustShade(color, -0.4f), 100));
                state.solidFill = shade;
            }
        }
        return state;
    }
}

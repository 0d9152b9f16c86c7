package unnamed;

/**
 * The inside of a shape or chart point: one fill colour, or none when the colour is empty; a pattern fill has a
 * pattern index above 0. The style says how it is filled: 0 not at all, 1 solid, 2 shaded (a gradient of the colour).
 */
public class FillFormat {
    public Widget owner;
    public Color2 color = new Color2();
    public int pattern;
    public int style = 1;
    /** 0 opaque to 1 fully transparent. */
    public double transparency;

    public FillFormat(Widget owner) {
        this.owner = owner;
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
    private FillState state;

    /** Whether it fills with more than one colour (shaded or patterned), through its FillState. */
    public boolean hasState() {
        return isShaded() || isPattern();
    }

    public FillState getOrCreateState() {
        if (state == null) {
            state = new FillState(this);
        }
        return state;
    }
}

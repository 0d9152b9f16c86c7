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

    public FillFormat(Widget owner) {
        this.owner = owner;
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
}

package unnamed;

/** The inside of a shape: one fill colour, or none when the colour is empty; a pattern fill has a pattern index above 0. */
public class FillFormat {
    public Widget owner;
    public Color2 color = new Color2();
    public int pattern;

    public FillFormat(Widget owner) {
        this.owner = owner;
    }

    public boolean isEmpty() {
        return color.empty;
    }

    public boolean isPattern() {
        return pattern > 0;
    }
}

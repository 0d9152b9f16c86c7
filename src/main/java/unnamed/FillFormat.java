package unnamed;

/** The inside of a shape: one fill colour, or none when the colour is empty. */
public class FillFormat {
    public Widget owner;
    public Color2 color = new Color2();

    public FillFormat(Widget owner) {
        this.owner = owner;
    }

    public boolean isEmpty() {
        return color.empty;
    }
}

package unnamed;

/**
 * One run of a line layout: a line break (type 0), white space (1) or text (2) in a font, with its measured size
 * and the bounds it is placed at. A run split at a line end carries its colour on to the pieces.
 */
public class LayoutItem {
    public String text;
    public Font2 font;
    /** The run's text colour. */
    public Color2 spacing;
    public int type;
    public Size2 size = new Size2();
    public Rect3 bounds = new Rect3();

    /** A text run with no text is white space. */
    public LayoutItem(String text, Font2 font, Color2 spacing, int type) {
        this.text = text;
        this.font = font;
        this.spacing = spacing;
        this.type = type == 2 && (text == null || text.isEmpty()) ? 1 : type;
    }
}

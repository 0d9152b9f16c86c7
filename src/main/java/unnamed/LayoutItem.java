/*
 * Carries one run between measuring and drawing. Size and bounds start as empty objects for layout
 * code to fill, and the longer constructor runs the short one first, then replaces the default
 * style and sets the alignment.
 */
package unnamed;

/**
 * One run of a line layout: a line break (type 0), white space (1) or text (2) in a font, colour and font effects,
 * with its measured size and the bounds it is placed at. A run split at a line end carries its font and colour on
 * to the pieces.
 */
public class LayoutItem {
    public String text;
    public Font2 font;
    public Color2 color;
    public ExclusiveFlags style = new ExclusiveFlags();
    public int type;
    /** The paragraph alignment the run came with. */
    public int alignment;
    public Size2 size = new Size2();
    public Rect3 bounds = new Rect3();
    /** The fill and outline of its glyphs, when they have their own; null draws them in its colour. */
    public ElementLayout element;
    /** A drawing that stands in the line in place of text. */
    public EmbeddedObject embedded;

    /** A text run with no text is white space. */
    public LayoutItem(String text, Font2 font, Color2 color, int type) {
        this.text = text;
        this.font = font;
        this.color = color;
        // Only type 2 is rewritten: a null or empty text with type 0 or 1 keeps its type.
        this.type = type == 2 && (text == null || text.isEmpty()) ? 1 : type;
    }

    public LayoutItem(String text, Font2 font, Color2 color, ExclusiveFlags style, int type, int alignment) {
        this(text, font, color, type);
        this.style = style;
        this.alignment = alignment;
    }

    /** Whether its font draws symbols rather than letters (Symbol, Wingdings, Webdings). */
    public boolean isSymbolFont() {
        // Case is ignored, and Wingdings is matched by prefix so that its numbered variants count
        // too.
        String name = font.getName().toLowerCase();
        return name.equals("symbol") || name.startsWith("wingdings") || name.equals("webdings");
    }
}

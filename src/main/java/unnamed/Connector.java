/*
 * Extends the generic drawing element with the accessors and the text, flip, anchor and warp
 * settings that the shape painters read. Geometry lives in the Widget fields and is exposed
 * through plain getters. line and getStroke give the same outline object as border, so a change
 * made on that object is seen through all three. Text layout reads indent, angle, the wrap and
 * size flags, textRuns and textWarp, and a non-null textWarp switches the text to WordArt
 * handling.
 */
package unnamed;

/**
 * A drawing element as the shape painters see it: a Widget (position, size, fill, border, text) whose outline
 * is also reached as line.
 */
public class Connector extends Widget {
    /** The element's outline; the same object as border. */
    public final LineFormat line;

    public Connector(WidgetHost host, int type) {
        super(host, type);
        // Assigned after super returns, so it captures whatever border object the Widget
        // constructor left; line is final and keeps that object.
        this.line = border;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** Mirrored left-right / top-bottom. */
    public boolean flippedH;
    public boolean flippedV;
    /** A text box: only its text is drawn and it turns with its text. */
    public boolean textOnly;
    /** Keeps its size when its text or rotation changes. */
    public boolean fixedSize;
    /** Its text is drawn upright inside a border, undoing the drawing's rotation and flips. */
    public boolean bordered;
    /** The outline of the last clip drawn for it. */
    public Path2 clipPath;
    /** Text indent level (48 units a level) and text angle in degrees. */
    public int indent;
    public float angle;
    /** Width and height are swapped when it stands sideways. */
    public boolean axesSwapped;
    /** Its text is not wrapped. */
    public boolean noWrap;
    /** Font effects of its text: caps, superscript/subscript and baseline offset. */
    public ExclusiveFlags textEffects = new ExclusiveFlags();
    /** The formatted runs of its text, laid out by LineLayout. */
    public final java.util.ArrayList<LayoutItem> textRuns = new java.util.ArrayList<>();
    /** The cell it is anchored at and the cell it reaches to (a note box and its arrow). */
    public int column;
    public int row;
    public int maxColumn;
    public int maxRow;
    /** Its box is measured unrotated. */
    public boolean rotationIgnored;
    /** Its text shrinks to fit when it overflows. */
    public boolean autoScale;
    /** The fill and outline of its text glyphs, when they have their own; null draws the text plainly. */
    public ElementLayout element;
    /** The warp (WordArt) its text is drawn with, or null. */
    public TextWarp textWarp;
    /** What its text is drawn for. */
    public final ShapeContext context = new ShapeContext(this);

    /** Its text is WordArt: laid out from the top left, then stretched over the box and warped. */
    public boolean isRichText() {
        // Any non-null warp counts, whatever its kind.
        return textWarp != null;
    }

    /** 2 lays stacked (vertical) text out in columns from right to left. */
    public int direction;

    /** Its outline, as the segment painters read it. */
    public LineFormat getStroke() {
        // Returns the same object as border, so painters that stroke through it see changes made
        // on that outline.
        return line;
    }

    /** A picture drawn over its fill when imageVisible is set. */
    public CellEntry imageEntry;
    public boolean imageVisible;
}

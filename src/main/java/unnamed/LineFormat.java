/*
 * Holds everything needed to stroke a shape's outline: colour, width, dash and compound style,
 * arrowheads, joins and caps, plus an optional paint fill. Visibility combines three checks, in
 * order: a colour that is not empty, a positive width, and a style other than 1. The segment
 * painters read the arrow and width getters, and isClosed reports the same answer as isNone.
 */
package unnamed;

/** The outline of a shape: colour, width in points, dash style (0 solid) and compound type (0 single line). */
public class LineFormat {
    public Widget owner;
    public Color2 color = new Color2();
    /** The colour as the drawing records store it (automatic, indexed, RGB or theme). */
    public final ColorValue colorValue = ColorValue.defaultColor();
    /**
     * A new format is one point wide, so it only counts as empty through its colour or a style of
     * 1.
     */
    public float width = 1;
    public int dashStyle;
    public int compoundType;
    /** The line style; 1 means no line. */
    public int style;

    public LineFormat() {
    }

    /**
     * The no-argument constructor leaves owner null.
     */
    public LineFormat(Widget owner) {
        this.owner = owner;
    }

    /** Whether there is no line to draw: no colour or no width. */
    public boolean isEmpty() {
        // A width of zero or less counts as empty even when a colour is set.
        return color.empty || width <= 0;
    }

    public ColorValue getColor() {
        return colorValue;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /** Whether a line is drawn: it has a colour and a width and its style is not 1 (none). */
    public boolean isVisible() {
        return !isEmpty() && style != 1;
    }

    /**
     * The exact opposite of isVisible; e.g. style 1 with width 2 and a colour gives true.
     */
    public boolean isNone() {
        return !isVisible();
    }

    /** Arrowheads at the start and end: 0 none, else the head type, with width and length codes (0 small, 1 medium, 2 large). */
    public int startArrow;
    public int startWidth;
    public int startLength;
    public int endArrow;
    public int endWidth;
    public int endLength;
    /** 1 joins segments round; capStyle 0 round, 1 square, 2 flat. */
    public int lineJoin;
    public int capStyle;
    /** Drawn black, keeping the colour's alpha. */
    public boolean dark;
    /** Non-zero draws a plain pen, ignoring the dash style. */
    public int mode;
    /** 3 paints the line with its fill, through paintBuilder, built for the path it strokes. */
    public int paintType;
    /**
     * Created with a null argument, separate from any shape fill.
     */
    public final FillFormat fill = new FillFormat(null);
    public FillPainter paintBuilder;

    /** Its arrowheads (0 none), width, and whether no line is drawn, as the segment painters read them. */
    public int getStartCap() {
        return startArrow;
    }

    public int getEndCap() {
        return endArrow;
    }

    public float getSize() {
        return width;
    }

    public boolean isClosed() {
        return isNone();
    }
}

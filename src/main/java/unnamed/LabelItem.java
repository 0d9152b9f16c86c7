/*
 * A mutable legend entry read by the legend drawing. flags and color start as fresh objects, so
 * they are non-null unless reassigned.
 */
package unnamed;

/**
 * One legend entry: its text and the symbol drawn before it. Kind 1 draws the symbol of the linked
 * element, kind 2 a line in the entry's pen, and other kinds no symbol.
 */
public class LabelItem {
    public String text;
    public boolean hidden;
    public int kind;
    public UiElement element;
    public Pen line;
    public Object owner;
    public DrawObject drawObject;
    public ExclusiveFlags flags = new ExclusiveFlags();
    public Font2 font;
    /** The owner's font, resolved once by the legend drawing. */
    public Font2 cachedFont;
    public Color2 color = new Color2();

    /** The entry's own font, or the owner's when the entry has none. */
    public Font2 getFont() {
        if (font != null) {
            return font;
        }
        // An entry without its own font takes the font of a ChartLegend owner's layout element.
        // Any other owner falls through to drawObject's render context, so drawObject must be set
        // in that case.
        if (owner instanceof ChartLegend) {
            return ((ChartLegend) owner).layoutElement.ensureFont();
        }
        return drawObject.getRenderContext();
    }

    public Color2 getColor() {
        return color;
    }
}

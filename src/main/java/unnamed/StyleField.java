/*
 * Holds one border line's colour and line style, with comparison and copying.
 */
package unnamed;

/** One border line of a cell style: its colour and line style (0 none). */
public class StyleField {
    public Color2 color = new Color2();
    public int lineStyle;

    public void set(Color2 color) {
        this.color = color;
    }

    /** A line without a style keeps no colour. */
    public void normalize() {
        if (lineStyle == 0) {
            color = new Color2();
        }
    }

    public boolean sameAs(StyleField o) {
        return lineStyle == o.lineStyle && color.equals(o.color);
    }

    public void copyFrom(StyleField o) {
        lineStyle = o.lineStyle;
        // The colour object is shared, not copied, so both fields then refer to the same Color2.
        color = o.color;
    }
}

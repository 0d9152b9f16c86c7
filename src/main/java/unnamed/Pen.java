/*
 * Mutable line state for drawing a chart series. isActive and isVisible combine several flags,
 * derive copies the pen with a new alpha, and dispose drops the colour.
 */
package unnamed;

/** Line style of a chart element: colour, width, line type and visibility. */
public class Pen {
    public Color2 color;
    public boolean highlight;
    public float width = 1.0F;
    /** 0 solid, 1 dashed, 2 none. */
    public int type;
    public int size;
    public boolean visible = true;
    public boolean active = true;
    public boolean disposed;
    /** The index of the series being drawn with the pen. */
    public int index;

    public Pen(Color2 color, boolean highlight) {
        this.color = color;
        this.highlight = highlight;
    }

    public float getWidth() {
        return width;
    }

    public boolean isActive() {
        // A disposed pen is never active, whatever active holds.
        return active && !disposed;
    }

    public boolean isVisible() {
        // Type 2 hides the pen even when visible is true.
        return visible && type != 2;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int lineType() {
        return type;
    }

    /** Takes the first palette colour, or the second for a highlight pen when the palette has one. */
    public void applyPalette(Color2[] palette, boolean highlight) {
        // An empty palette leaves the colour as it was.
        if (palette.length == 0) {
            return;
        }
        color = highlight && palette.length > 1 ? palette[1] : palette[0];
    }

    /** A copy of this pen whose colour has the given alpha. */
    public Pen derive(int alpha) {
        // The copy keeps neither index nor disposed, so it starts undisposed with index 0; a null
        // colour stays null.
        Pen pen = new Pen(color == null ? null : Color2.withAlpha(alpha, color), highlight);
        pen.width = width;
        pen.type = type;
        pen.size = size;
        pen.visible = visible;
        pen.active = active;
        return pen;
    }

    public void dispose() {
        color = null;
        disposed = true;
    }
}

/*
 * A plain holder tying a fill and an outline to the widget they paint; all three fields stay
 * mutable and unchecked.
 */
package unnamed;

/**
 * How the glyphs of a shape's text are painted when they have their own fill and outline (text effects): the fill
 * and line, built over the bounds of the shape they belong to.
 */
public class ElementLayout {
    public FillFormat fill;
    public LineFormat stroke;
    public Widget shape;

    public ElementLayout(Widget shape, FillFormat fill, LineFormat stroke) {
        this.shape = shape;
        this.fill = fill;
        this.stroke = stroke;
    }
}

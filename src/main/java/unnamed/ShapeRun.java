/*
 * Immutable triple bundling a shape, its run kind and its stroke style, with no behaviour.
 */
package unnamed;

/** A shape drawn in a run of shapes: the shape, its kind (6: not part of a straight run) and the stroke it is drawn with. */
public class ShapeRun {
    public final ReferenceVisitable shape;
    public final int type;
    public final PaintStyles style;

    public ShapeRun(ReferenceVisitable shape, int type, PaintStyles style) {
        this.shape = shape;
        this.type = type;
        this.style = style;
    }
}

/*
 * Holds only the drawing object this hyperlink belongs to, fixed at construction.
 */
package unnamed;

/** The hyperlink of a drawing, made on first use (DrawingObject.getHyperlink). */
public class ShapeHyperlink {
    public final DrawingObject owner;

    public ShapeHyperlink(DrawingObject owner) {
        this.owner = owner;
    }
}

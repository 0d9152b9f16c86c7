/*
 * Subclasses read their corner indexes when they are built, and paint through the shared painter
 * when apply is given the fill's vertices.
 */
package unnamed;

/** One shape of a metafile gradient fill, naming its corners by index into the fill's vertices. */
public abstract class GradientShape {
    protected final PathPainter painter;

    protected GradientShape(PathPainter painter) {
        this.painter = painter;
    }

    /** Paints the shape with the colours of its vertices. */
    public abstract void apply(GradientVertex[] vertices);
}

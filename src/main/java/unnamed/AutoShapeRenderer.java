/*
 * Base for per-kind auto shape outlines. It holds the target canvas, the drawing origin and the
 * style, and each subclass builds its path from a ShapeBounds.
 */
package unnamed;

/**
 * An auto shape drawn on a canvas at (left, top): each kind gives its outline for a bounds box through
 * createClip. Not the BaseDecoration painter of the same role (ShapeRenderer), whose shapes are Connectors.
 */
public abstract class AutoShapeRenderer {
    public final AbstractGraphics canvas;
    public final float left;
    public final float top;
    public final AutoShapeStyle element;

    public AutoShapeRenderer(AbstractGraphics canvas, float left, float top, AutoShapeStyle element) {
        this.canvas = canvas;
        this.left = left;
        this.top = top;
        this.element = element;
    }

    /** The shape's outline inside r. */
    public abstract Path2 createClip(ShapeBounds r);
}

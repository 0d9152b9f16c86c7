/*
 * Reads two vertex indexes from the record. When applied, it fills the rectangle spanned by those
 * two vertices with a horizontal GradientBrush (mode 0) that runs from the first vertex's colour
 * to the second's.
 */
package unnamed;

/** A rectangle of a gradient fill between two opposite corners, shading from the first corner's colour to the second's across it. */
public class GradientRectangle extends GradientShape {
    private final int upperLeft;
    private final int lowerRight;

    public GradientRectangle(ByteReader reader, PathPainter painter) {
        super(painter);
        upperLeft = reader.readInt();
        lowerRight = reader.readInt();
    }

    @Override
    public void apply(GradientVertex[] vertices) {
        // Both indexes must lie within vertices, or the lookup throws.
        GradientVertex a = vertices[upperLeft];
        GradientVertex b = vertices[lowerRight];
        Rect3 rect = Rect3.fromCorners(a.point.x, a.point.y, b.point.x, b.point.y);
        painter.fillShape(rect, new GradientBrush(rect, a.color, b.color, 0));
    }
}

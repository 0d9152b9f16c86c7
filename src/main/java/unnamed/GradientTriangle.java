/*
 * Reads three vertex indexes. On apply, it builds a closed polygon through those vertices, fills
 * it with one flat colour, and adds it straight to the painter's path list under the current
 * transform.
 */
package unnamed;

/** A triangle of a gradient fill, painted with the mean of its three corner colours. */
public class GradientTriangle extends GradientShape {
    private final int[] corners = new int[3];

    public GradientTriangle(ByteReader reader, PathPainter painter) {
        super(painter);
        for (int i = 0; i < 3; i++) {
            corners[i] = reader.readInt();
        }
    }

    @Override
    public void apply(GradientVertex[] vertices) {
        Point3[] points = new Point3[3];
        int a = 0, r = 0, g = 0, b = 0;
        for (int i = 0; i < 3; i++) {
            // Channels are summed as ints and divided with truncation: reds of 255, 0 and 0 give
            // 85.
            GradientVertex v = vertices[corners[i]];
            points[i] = v.point;
            a += v.color.getAlpha();
            r += v.color.getRed();
            g += v.color.getGreen();
            b += v.color.getBlue();
        }
        RenderPath path = PathFactory.createPolyPolygon(new Point3[][] {points}, true);
        path.fill = new SolidBrush(Color2.fromArgb(a / 3, r / 3, g / 3, b / 3));
        // The transform is taken when apply runs, so the triangle uses whatever state is current
        // at that moment.
        path.transform = painter.stateManager.currentState.getTransform();
        painter.pathList.add(path);
    }
}

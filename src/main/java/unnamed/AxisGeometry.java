/*
 * Derives the four corners of a scene's plot area from the bounds of its secondaryView, for axes
 * drawn along those edges.
 */
package unnamed;

/** Where the axes of a scene run: along the edges of its plot area. */
public final class AxisGeometry {
    private AxisGeometry() {
    }

    /**
     * The corners of the plot area: 0 bottom left, 1 bottom right (the category axis), 2 top left,
     * 3 top right.
     */
    public static Point2[] getEndpoints(Scene scene) {
        Rect2 plot = scene.secondaryView.getBounds();
        float left = plot.x;
        float right = plot.x + plot.width;
        float top = plot.y;
        // bottom is y plus height, so the bottom corners have the larger y.
        float bottom = plot.y + plot.height;
        return new Point2[] {new Point2(left, bottom), new Point2(right, bottom), new Point2(left, top), new Point2(right, top)};
    }
}

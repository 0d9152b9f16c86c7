/*
 * Draws each series of the scene as straight segments between neighbouring points. The points are
 * spread evenly across the plot width, and their heights are mapped by ChartRenderer.toY onto the
 * value range shared by all series. Colours, ranges and point counts all come from ChartRenderer,
 * so this class holds no state of its own.
 */
package unnamed;

/** Paints the inline (in-cell) chart types: each series as a line through its points across the plot area. */
public final class InlineChartRenderer {

    private InlineChartRenderer() {
    }

    public static void render(Scene scene) {
        Rect2 plot = scene.getPlotArea().getBounds();
        double[] range = ChartRenderer.valueRange(scene);
        int count = ChartRenderer.pointCount(scene);
        // With fewer than two points there is no segment to draw, and count - 1 would be zero in
        // the step division.
        if (count < 2) {
            return;
        }
        // Horizontal gap between neighbouring points. Example: width 100 and 5 points give 25,
        // placing x at 0, 25, 50, 75 and 100 past plot.x.
        float step = (float) plot.width / (count - 1);
        for (ColumnRef series : scene.items) {
            GraphicsPen pen = new GraphicsPen(ChartRenderer.seriesColor(series));
            SampleList points = series.nodes;
            // Starts at 1 so each pass joins point i - 1 to point i; a series with fewer than two
            // points draws nothing.
            for (int i = 1; i < points.size(); ++i) {
                scene.canvas.drawLineSegment(pen, plot.x + step * (i - 1), ChartRenderer.toY(plot, range, points.get(i - 1).value),
                        plot.x + step * i, ChartRenderer.toY(plot, range, points.get(i).value));
            }
        }
    }
}

/*
 * Draws a scene's series into its plot area in one pass. valueRange and pointCount first fix the
 * vertical scale and the slot width, then each series is painted in its node's colour, or black
 * when it has none. Bar series share each slot side by side in list order, while line series join
 * slot centres and mark each point with a small circle.
 */
package unnamed;

/** Paints a scene's series inside its plot area: bars for column-like series, lines with markers for line series. */
public final class ChartRenderer {

    private ChartRenderer() {
    }

    public static void render(Scene scene) {
        Rect2 plot = scene.getPlotArea().getBounds();
        // The range covers every point and always includes 0, so bars grow from a zero line inside
        // the plot.
        double[] range = valueRange(scene);
        int count = pointCount(scene);
        // With no points nothing is drawn, which also avoids dividing the width by zero.
        if (count == 0) {
            return;
        }
        AbstractGraphics g = scene.canvas;
        // Every series uses the same slots. For example, a plot 400 wide with 8 points gives 50 px
        // slots.
        float slot = (float) plot.width / count;
        int barSeries = 0;
        for (ColumnRef series : scene.items) {
            if (!series.isLineType()) {
                // Bar series are counted first so that each bar's width is known before any is
                // drawn.
                ++barSeries;
            }
        }
        int bar = 0;
        for (ColumnRef series : scene.items) {
            Color2 color = seriesColor(series);
            SampleList points = series.nodes;
            if (series.isLineType()) {
                GraphicsPen pen = new GraphicsPen(color);
                float lastX = 0, lastY = 0;
                for (int i = 0; i < points.size(); ++i) {
                    // Points sit at slot centres, so with 50 px slots point 0 is at plot.x + 25.
                    float x = plot.x + slot * (i + 0.5f);
                    float y = toY(plot, range, points.get(i).value);
                    if (i > 0) {
                        g.drawLineSegment(pen, lastX, lastY, x, y);
                    }
                    g.drawEllipsePath(pen, new SolidBrush(color), x - 2.5f, y - 2.5f, 5f, 5f);
                    lastX = x;
                    lastY = y;
                }
            } else {
                // Bars share 80% of a slot. With 50 px slots and 2 bar series, each bar is 20 px
                // wide.
                float width = slot * 0.8f / barSeries;
                float zeroY = toY(plot, range, 0);
                SolidBrush brush = new SolidBrush(color);
                for (int i = 0; i < points.size(); ++i) {
                    // A bar starts 10% into its slot and moves one bar width right for each
                    // earlier bar series. With 50 px slots, the second series starts at plot.x + 5
                    // + 20.
                    float x = plot.x + slot * (i + 0.1f) + width * bar;
                    float y = toY(plot, range, points.get(i).value);
                    // Bars grow from the zero line, up for positive values and down for negative
                    // ones.
                    g.fillRect(brush, x, Math.min(y, zeroY), width, Math.abs(zeroY - y));
                }
                ++bar;
            }
        }
    }

    /** The lowest and highest value of all points, widened to include 0. */
    static double[] valueRange(Scene scene) {
        double min = 0, max = 0;
        for (ColumnRef series : scene.items) {
            for (SeriesDataPoint point : series.nodes.items) {
                min = Math.min(min, point.value);
                max = Math.max(max, point.value);
            }
        }
        // Only when every value is 0, or there are no points, are the bounds equal. Widening the
        // range to 0 to 1 keeps toY from dividing by zero.
        if (max == min) {
            max = min + 1;
        }
        return new double[] {min, max};
    }

    static int pointCount(Scene scene) {
        int count = 0;
        for (ColumnRef series : scene.items) {
            // The longest series sets the count, so shorter series leave their trailing slots
            // empty.
            count = Math.max(count, series.nodes.size());
        }
        return count;
    }

    static float toY(Rect2 plot, double[] range, double value) {
        // Maps the minimum to the bottom edge and the maximum to the top. For example, with a
        // range of 0 to 100 and a height of 200, the value 25 lands 150 px below plot.y.
        return (float) (plot.y + plot.height - (value - range[0]) / (range[1] - range[0]) * plot.height);
    }

    static Color2 seriesColor(ColumnRef series) {
        return series.node != null && series.node.getColor() != null ? series.node.getColor() : Color2.black();
    }
}

/*
 * Keeps a fixed reference to its chart, which the constructor sets once.
 */
package unnamed;

/** The engine a chart is built with, one per chart (ChartBase.chartEngine). */
public class ChartEngine {
    public final ChartBase chart;

    public ChartEngine(ChartBase chart) {
        this.chart = chart;
    }
}

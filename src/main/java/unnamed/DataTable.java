package unnamed;

/** The data table shown under a chart's plot area, made on first use (ChartBase.getDataTable). */
public class DataTable {
    public final ChartBase chart;

    public DataTable(ChartBase chart) {
        this.chart = chart;
    }
}

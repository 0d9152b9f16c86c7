/*
 * Holds the page setup of a worksheet or chart sheet as public fields that readers and writers
 * fill in directly. A chart sheet passes its chart and a worksheet passes null. That choice
 * decides which model owns the header and footer pictures. The picture collection is built only
 * when getDrawings is first called and is kept in shapes from then on.
 */
package unnamed;

/**
 * Page setup of a chart sheet or sheet: header and footer texts (three sections each), margins,
 * paper and print options, printer settings bytes and the pictures used in headers and footers.
 */
public class CellLinks {
    public WorkbookSheet context;
    public ChartBase chart;
    public int mode;
    public boolean enabled = true;
    public boolean flag1;
    public boolean flag2;
    public boolean flag4;
    public boolean flag8;
    public String labelA;
    public String labelB;
    public String labelC;
    public String keyA;
    public String keyB;
    public int ruleA;
    public int ruleB;
    public int ruleC;
    public int ruleD;
    public int countA;
    public int countB;
    public int indexA;
    public double valueX;
    public double valueA;
    public double valueB;
    public double valueH;
    public double valueC;
    public double valueD;
    public double valueF;
    public double valueE;
    public double valueQ;
    public double valueR;
    public double valueG;
    public double valueL;
    public boolean valueI;
    public boolean valueJ;
    public boolean valueN;
    public byte[] data;
    public String[] titles;
    public String[] names;
    public ShapeCollection shapes;

    public CellLinks(WorkbookSheet context, ChartBase chart) {
        this.context = context;
        this.chart = chart;
    }

    /** The page setup links of a worksheet, which has no chart. */
    public CellLinks(WorkbookSheet context) {
        this(context, null);
    }

    /**
     * The header and footer pictures, created on first use.
     */
    public ShapeCollection getDrawings() {
        // A chart sheet's pictures go to the chart's pluginModel and a worksheet's to its
        // workbook. Later calls return the same collection, even if chart or context was changed
        // in between.
        if (shapes == null) {
            shapes = new ShapeCollection(chart != null ? chart.pluginModel : context.workbook, context, null, this, 0);
        }
        return shapes;
    }
}

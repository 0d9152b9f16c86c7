/*
 * Gathers everything laid out for one chart series in public fields: identity, chart type, source
 * columns, points, styles and labels. The type predicates derive legend and axis behaviour from
 * ranges of chartType. refresh must run after points are added so that each point refers back to
 * this series, and release marks the series as done.
 */
package unnamed;

import java.util.ArrayList;

/** A series of a chart as laid out: its position, level, chart type, child specs, border and value kinds. */
public class ColumnRef {
    public int index;
    public int level;
    public int chartType;
    public int type;
    public int kind;
    public int alignment;
    public int borderWidth;
    public ArrayList<ChildSpec> cells = new ArrayList<>();
    /** The series name, and the sheet columns its values come from (values first). */
    public String name;
    public ArrayList<ColumnModel> columns = new ArrayList<>();
    /** Values shown in the value axis' display unit (scaled by its exponent) with the column's own format. */
    public boolean expandable;
    /** Whether the series' categories are dates, its values text, and its width fixed. */
    public boolean dateValues;
    public boolean textValues;
    public boolean fixedWidth;
    public boolean released;
    /** The scene the series is drawn in, its data points and the style of points without their own. */
    public Scene scene;
    public SampleList nodes = new SampleList();
    public SeriesDataPoint defaultNode;
    /** The fill of the series and the line drawn around it. */
    public Painter node;
    public ShapeStyle shapeHolder;
    /** The series' marker. */
    public SceneMarker heightConstraint;
    /** The series area as the scene styles it (fill, default-fill flag) and its outline as the writer reads them back. */
    public CellStyle2 cellStyle;
    public ShapeStyle shapeStyle;
    /** The data labels of the points (by point index), and the one of the points without their own. */
    public ArrayList<PointLabelLayout> items = new ArrayList<>();
    public PointLabelLayout extraItem;
    /** All points share the series style, so the legend shows one entry. */
    public boolean fixed;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /** The index-th source column, or null when the series has none. */
    public ColumnModel getColumn(int index) {
        // An index past the end gives null instead of an exception; a negative index still fails
        // in ArrayList.get.
        return index < columns.size() ? columns.get(index) : null;
    }

    public SampleList getNodes() {
        return nodes;
    }

    public boolean isExpandable() {
        return expandable;
    }

    /** Scatter and bubble series plot x values: their axis positions skip the categories. */
    public boolean isSkipped() {
        // For example, chartType 62 and chartType 12 both count as skipped, while 37 does not.
        return chartType >= 60 && chartType <= 64 || chartType == 12 || chartType == 13;
    }

    /** Series drawn as a line (line, radar, scatter, stock): the legend shows a line with the marker. */
    public boolean isLineType() {
        // The ranges 37-43 and 57-68 overlap the scatter range 60-64 of isSkipped, so one series
        // can be both line-type and skipped.
        return chartType >= 37 && chartType <= 43 || chartType >= 57 && chartType <= 68;
    }

    /** Pie and doughnut series: the legend shows a circle. */
    public boolean isRound() {
        return chartType >= 44 && chartType <= 49 || chartType == 35 || chartType == 36;
    }

    /** Links every data point back to this series. */
    public void refresh() {
        // Overwrites each point's column, so points taken over from another series are re-linked
        // to this one.
        for (SeriesDataPoint point : nodes.items) {
            point.column = this;
        }
    }

    /** The series' categories are plain categories, not dates placed on a time scale. */
    public boolean isCategorical() {
        return !dateValues;
    }

    public boolean usesDateValue() {
        return dateValues;
    }

    public boolean usesText() {
        return textValues;
    }

    public boolean isFixedWidth() {
        return fixedWidth;
    }

    /** Lets go of the child specs (cells); with disposing, the specs are released too. */
    public void release(boolean disposing) {
        // Without disposing, the cells list is kept as it is; the released flag is set either way.
        if (disposing) {
            cells.clear();
        }
        released = true;
    }
}

/*
 * Holds one chart axis's options together with the layout the renderer measured for the chart.
 * getAxis only reads a font, either the owned one or the workbook one at axisIndex, while
 * ensureAxis builds the owned FontState once and then keeps returning it. The label and rotation
 * setters switch off the matching auto flag, so a value the caller sets explicitly is not
 * overridden.
 */
package unnamed;

/**
 * Axis options. An axis either owns a FontState in axis or refers to a workbook font by
 * axisIndex (-1 means none). ChartWriter.createAxisConfig also fills it with where the modern
 * renderer placed the chart's parts, in pixels of a width x height chart, for LayoutApplier to
 * read back into the model.
 */
public class AxisConfig implements LayoutElement {

    public int tickCount;
    public boolean autoScale = true;
    public boolean autoRotation = true;
    public int tickRotation;
    public boolean visibleLabels = true;
    public boolean autoLabels = true;
    /**
     * Default label density of 100.
     */
    public int labelDensity = 100;
    public String labelFormat;
    public boolean opposite = false;
    public boolean inverted = false;
    public boolean enabled = true;
    /**
     * -1 means no workbook font; any other value is an index into the chart's stylesTable.
     */
    public int axisIndex = -1;
    public FontState axis;
    public ChartContext chartContext;
    public int labelSkip = 0;
    public int labelIndent = 0;
    public ChartWriter document;
    public int width;
    public int height;
    public boolean extended;
    public int plotLeft;
    public int plotTop;
    public int plotRight;
    public int plotBottom;
    public StyleSpec chartAreaStyle;
    public StyleSpec plotElement;
    public PlotLayout plotLayout;
    /**
     * Created eagerly, so readers can use titleLayout without a null check; the same holds for the
     * two BandStyle fields below.
     */
    public TitleLayout titleLayout = new TitleLayout();
    public ItemElement categoryAxisLayout;
    public ItemElement valueAxisLayout;
    public ItemElement secondaryCategoryAxisLayout;
    public ItemElement secondaryValueAxisLayout;
    public AxisOptions axisOptions;
    public NodeTable columns;
    public BandStyle overlayStyle = new BandStyle();
    public BandStyle backgroundStyle = new BandStyle();

    /** The laid-out chart title: its text and its box. */
    public static class TitleLayout {
        public String text = "";
        public StyleSpec box;
    }

    /** The band formats a band chart gives its walls: fill and line, each applied when status is 1. */
    public static class BandStyle {
        public CellStyle2 cellStyle;
        public ShapeStyle shapeStyle;
    }

    /**
     * Needs settings.chart to be non-null. autoScale is copied from the chart's axisSettings only
     * when they exist; otherwise it stays true.
     */
    public AxisConfig(ChartContext settings) {
        chartContext = settings;
        if (chartContext.chart.axisSettings != null) {
            autoScale = chartContext.chart.axisSettings.autoScale;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isExtended() {
        return extended;
    }

    /**
     * Returns null when there is no owned font and axisIndex is -1. Otherwise it looks the font up
     * in stylesTable and creates nothing.
     */
    public FontState getAxis() {
        if (axis != null || axisIndex == -1) {
            return axis;
        } else {
            return chartContext.chart.pluginModel.stylesTable.get(axisIndex);
        }
    }

    /**
     * The first call builds the owned font with 10 ticks, either from the indexed workbook font
     * (also making it visible and copying its range) or from the chart's default. Later calls
     * return that same object.
     */
    public FontState ensureAxis() {
        if (axis == null) {
            axis = new FontState(chartContext.chart.pluginModel, null, true);
            axis.setTickCount(10);
            if (axisIndex != -1) {
                FontState source = chartContext.chart.pluginModel.stylesTable.get(axisIndex);
                axis.copyFrom(source, null);
                // A shown font on a sheet whose index is above 40 gets its colour from the chart
                // font's "lt1" key.
                if (axis.isShown() && chartContext.chart.sheetIndex > 40) {
                    axis.setColor(chartContext.chart.getFont().resolve(NumberConversions.key("lt1")));
                }
                axis.setVisible(true);

                // Find range
                TickRange existingRange = chartContext.chart.getDataRangeByIndex(axisIndex);
                if (existingRange != null) {
                    // The range is copied into a new TickRange, so later edits to axis.range leave
                    // the chart's own range untouched.
                    TickRange alteredRange = new TickRange(existingRange.owner, 0, false);
                    alteredRange.copyFrom(existingRange);
                    axis.range = alteredRange;
                }
            } else {
                // Use a new axis style
                FontState defaultAxis = chartContext.chart.axisSettings.createDefault();
                axis.copyFrom(defaultAxis, null);
                if (autoScale) {
                    TickRange range = new TickRange(chartContext.chart, axis.getLength(), true);
                    axis.range = range;
                }
            }
        }
        return axis;
    }

    public int getLabelIndent() {
        // Only 0 to 58 pass through, and the byte cast leaves those values unchanged. Anything
        // else, such as 59 or -1, reads back as 0.
        return labelIndent >= 0 && labelIndent < 59 ? (byte) labelIndent : 0;
    }

    public void setLabelFormat(String format) {
        labelIndent = 0;
        labelFormat = format;
        autoLabels = false;
    }

    public void setAutoLabels(boolean autoLabels) {
        // Turning auto labels on clears the custom format and indent. Turning them off keeps both.
        this.autoLabels = autoLabels;
        if (autoLabels) {
            labelIndent = 0;
            labelFormat = null;
        }
    }

    public void setTickRotation(int tickRotation) {
        // Accepts -90 to 90 and the value 255. Any other value, for example 91, throws and leaves
        // both fields as they were.
        if (!(tickRotation >= -90 && tickRotation <= 90) && tickRotation != 255) {
            throw new BiffException(0, "Invalid tick labels rotation.");
        } else {
            this.tickRotation = tickRotation;
            autoRotation = false;
        }
    }
}

/*
 * Keeps a chart axis's settings as public fields, with defaults matching the codes in the class
 * comment. Sub-parts such as tick labels, title, unit label, fill, line format and gridlines are
 * made on first request by their getters and then reused. copyFrom copies the plain settings and
 * rebuilds each sub-part the source actually has through that sub-part's own copyFrom.
 */
package unnamed;

import java.util.ArrayList;

/**
 * An axis of a chart. axisType 0 is the category axis, 1 the value axis, 2 the series axis;
 * primary tells the primary from the secondary axis. Tick marks and label positions use 0 none,
 * 1 inside, 2 outside, 3 cross (labels: 0 high, 1 low, 2 next to axis, 3 none).
 */
public class ChartContext {
    public ChartBase chart;
    public int axisType;
    public boolean primary;
    public boolean enabled;
    /**
     * New axes start visible, with outside major ticks (2), no minor ticks (0), labels next to the
     * axis (2), and automatic bounds and units.
     */
    public boolean visible = true;
    public int position;
    public int crossMode = 1;
    public double crossValue;
    public int axisKind;
    public String numberFormat;
    public boolean formatLinked = true;
    public String formatCode;
    public int majorTickMark = 2;
    public int minorTickMark = 0;
    public int labelPosition = 2;
    public int tickLabelPosition = 2;
    public double minValue;
    public double maxValue;
    public double majorUnit;
    public double minorUnit;
    public boolean minValueAuto = true;
    public boolean maxValueAuto = true;
    public boolean majorUnitAuto = true;
    public boolean minorUnitAuto = true;
    public int alignMode;
    public int unitLabelMode;
    public AxisConfig config;
    public TickLabels tickLabels;
    public TextBox title;
    public DisplayUnitLabel unitLabel;
    public AreaFormat fill;
    // categories are read as a multi-level list
    public boolean multiLevel;
    // element tag of the axis: "catAx", "valAx", "dateAx" or "serAx"
    public String tag;
    public boolean deleted;
    public boolean crossAuto = true;
    public double crossStart;
    public double crossEnd;
    // 0 linear, 1 reversed order, 2 logarithmic
    public int scaleType;
    /**
     * The logarithm base defaults to 10.
     */
    public double logBase = 10;
    public boolean logScale;
    public boolean reverse;
    public boolean baseUnitAuto = true;
    public int baseUnit;
    public int baseUnitScale;
    // 0 none, 1-9 hundreds to trillions, 11 custom
    public int displayUnit;
    public double customUnit;
    public boolean showUnitLabel;
    public SizeModel lineFormat;
    public SizeModel majorGridlines;
    public SizeModel minorGridlines;
    public ArrayList extraItems;

    public ChartContext(int axisType, boolean primary, ChartBase chart) {
        this.axisType = axisType;
        this.primary = primary;
        this.chart = chart;
        // Only primary axes start enabled, and a secondary axis must be enabled explicitly.
        this.enabled = primary;
    }

    /**
     * Sets both the major and minor tick marks to the same code.
     */
    public void setTickMarks(int tickMark) {
        majorTickMark = tickMark;
        minorTickMark = tickMark;
    }

    /**
     * Fixes the major unit by turning off its automatic setting. The int argument is widened to
     * double.
     */
    public void setMajorUnit(int majorUnit) {
        this.majorUnit = majorUnit;
        majorUnitAuto = false;
    }

    public AxisConfig getConfig() {
        if (config == null) {
            // AxisConfig is created lazily on first use and bound to this axis. copyFrom never
            // copies it.
            config = new AxisConfig(this);
        }
        return config;
    }

    public TickLabels getTickLabels() {
        if (tickLabels == null) {
            // Tick labels, the unit label and the title are bound to the chart, while the config,
            // fill and line formats also take this axis.
            tickLabels = new TickLabels(chart);
        }
        return tickLabels;
    }

    public TextBox getTitle() {
        if (title == null) {
            title = new TextBox(chart);
            // The title records its owning axis as well as the chart.
            title.axis = this;
        }
        return title;
    }

    public DisplayUnitLabel getUnitLabel() {
        if (unitLabel == null) {
            unitLabel = new DisplayUnitLabel(chart);
        }
        return unitLabel;
    }

    public AreaFormat getFill() {
        if (fill == null) {
            // The fill is bound to this axis and copyFrom never copies it.
            fill = new AreaFormat(this);
        }
        return fill;
    }

    public SizeModel getLineFormat() {
        if (lineFormat == null) {
            lineFormat = new SizeModel(chart, this);
        }
        return lineFormat;
    }

    /**
     * Gridlines are hidden until turned on.
     */
    public SizeModel getMajorGridlines() {
        if (majorGridlines == null) {
            majorGridlines = new SizeModel(chart, this);
            // New gridlines start hidden, so requesting them alone does not show them.
            majorGridlines.setVisible(false);
        }
        return majorGridlines;
    }

    public SizeModel getMinorGridlines() {
        if (minorGridlines == null) {
            minorGridlines = new SizeModel(chart, this);
            minorGridlines.setVisible(false);
        }
        return minorGridlines;
    }

    public void copyFrom(ChartContext source, SheetLinkMapper context) {
        // Only the fields listed here are copied. axisType, primary and chart stay this axis's
        // own, and fields such as tag, deleted, scaleType, logBase, displayUnit, config and fill
        // are left untouched.
        enabled = source.enabled;
        visible = source.visible;
        position = source.position;
        crossMode = source.crossMode;
        crossValue = source.crossValue;
        axisKind = source.axisKind;
        numberFormat = source.numberFormat;
        formatLinked = source.formatLinked;
        formatCode = source.formatCode;
        majorTickMark = source.majorTickMark;
        minorTickMark = source.minorTickMark;
        labelPosition = source.labelPosition;
        tickLabelPosition = source.tickLabelPosition;
        minValue = source.minValue;
        maxValue = source.maxValue;
        majorUnit = source.majorUnit;
        minorUnit = source.minorUnit;
        minValueAuto = source.minValueAuto;
        maxValueAuto = source.maxValueAuto;
        majorUnitAuto = source.majorUnitAuto;
        minorUnitAuto = source.minorUnitAuto;
        alignMode = source.alignMode;
        unitLabelMode = source.unitLabelMode;
        // Source fields are tested directly rather than through the getters, so copying never
        // creates empty parts on the source. A part the source lacks leaves this axis's existing
        // one unchanged.
        if (source.tickLabels != null) {
            getTickLabels().copyFrom(source.tickLabels, context);
        }
        if (source.title != null) {
            getTitle().copyFrom(source.title, context);
        }
        if (source.unitLabel != null) {
            getUnitLabel().copyFrom(source.unitLabel, context);
        }
        if (source.lineFormat != null) {
            // Line formats and gridlines are copied without the SheetLinkMapper, which only the
            // label and title parts receive.
            getLineFormat().copyFrom(source.lineFormat);
        }
        if (source.majorGridlines != null) {
            getMajorGridlines().copyFrom(source.majorGridlines);
        }
        if (source.minorGridlines != null) {
            getMinorGridlines().copyFrom(source.minorGridlines);
        }
    }
}

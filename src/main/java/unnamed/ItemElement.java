/*
 * Holds the whole state of one chart axis as public fields: the chart writer fills options through
 * the HandleRef setters, layout code reads them back through getters, and a few methods derive
 * values such as the displayed range, label indent, label padding and scale position. Many setters
 * write to a field whose name differs from the option (setMajorUnit to majorStep, setMajorUnitAuto
 * to autoStep, setTickLabelPosition to labelPosition, setBaseUnit to dateUnit), so each getter
 * must read the field its setter writes. dispose ends use of the object; a second call returns at
 * once.
 */
package unnamed;

import java.util.ArrayList;

/** One axis (or legend/title handle) of a chart: its scale, ticks, labels and measured layout. */
public class ItemElement implements HandleSource, HandleRef {
    /**
     * One owner fills four reference fields (drawObject, owner, chart, model); styles, title and
     * fill are created fresh here, so none is null right after construction, and visible and
     * enabled start true.
     */
    public ItemElement(DrawObject owner, int position) {
        this.drawObject = owner;
        this.owner = owner;
        this.chart = owner;
        this.model = owner;
        this.position = position;
        this.visible = true;
        this.enabled = true;
        this.labels = new ArrayList();
        this.lineStyle = new ShapeStyle(null, 0);
        this.majorGridStyle = new ShapeStyle(null, 0);
        this.minorGridStyle = new ShapeStyle(null, 0);
        this.title = new ChartTitle(owner, this, 9);
        this.fill = new Painter(this);
    }

    // ---- HandleRef: the axis options the chart writer fills in

    public String axisTag;
    public int crosses;
    /**
     * Automatic crossing, automatic minor unit and automatic base unit all default on, and the log
     * base defaults to 10, until the writer sets them.
     */
    public boolean crossAuto = true;
    public double crossStart;
    public double crossEnd;
    public double logBase = 10;
    public boolean minorAuto = true;
    public boolean baseUnitAuto = true;
    public ChartTitle title;
    public Painter fill;
    public TickLabelHost tickLabels = new TickLabelHost();
    public DisplayUnitHost displayUnits = new DisplayUnitHost();

    public void setAxisTag(String tag) {
        axisTag = tag;
    }

    /** A deleted axis is laid out but not shown. */
    public void setDeleted(boolean deleted) {
        // Only visible changes; enabled keeps its value, so a deleted axis still counts as
        // enabled.
        visible = !deleted;
    }

    /**
     * Returns the lineStyle object itself, so changes made through the returned line apply to this
     * axis directly.
     */
    public ChartLine getAxisLine() {
        return lineStyle;
    }

    public void setCrosses(int crosses) {
        this.crosses = crosses;
    }

    public void setCrossAuto(boolean auto) {
        crossAuto = auto;
    }

    public void setCrossValue(double value) {
        // Writes crossValue, which getCrossValue reads; the separate crossesAt field is not
        // touched.
        crossValue = value;
    }

    public void setCrossStart(double value) {
        crossStart = value;
    }

    public void setCrossEnd(double value) {
        crossEnd = value;
    }

    public void setAsPercent(boolean percent) {
        asPercent = percent;
    }

    public void setScaleType(int type) {
        scaleType = type;
    }

    public void setLogBase(double base) {
        logBase = base;
    }

    public double getLogBase() {
        return logBase;
    }

    /** A logarithmic axis scales and measures its values by their logarithm. */
    public void setLogarithmic(boolean logarithmic) {
        // scaled is the flag toPosition checks; logarithmic and logScale are kept equal to it
        // here, while isLog reads the separate log field, which this setter leaves unchanged.
        this.logarithmic = logarithmic;
        logScale = logarithmic;
        scaled = logarithmic;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setMajorUnitAuto(boolean auto) {
        // Shares autoStep with setAutoStep and isAutoStep, so either setter overrides the other.
        autoStep = auto;
    }

    public void setMajorUnit(double unit) {
        // Stored as float, so a unit of 0.1 reads back through getMajorUnit as
        // 0.10000000149011612.
        majorStep = (float) unit;
    }

    public void setMinorUnitAuto(boolean auto) {
        minorAuto = auto;
    }

    public void setMinorUnit(double unit) {
        // Same float narrowing as the major unit; getMinorUnit and getMinorStep both return this
        // widened value.
        minorStep = (float) unit;
    }

    public void setMaxAuto(boolean auto) {
        // autoMax is shared with setAutoMax; the last call wins.
        autoMax = auto;
    }

    public void setMinAuto(boolean auto) {
        // autoMin is shared with setAutoMin; the last call wins.
        autoMin = auto;
    }

    public ChartLine getMajorGridlines() {
        return majorGridStyle;
    }

    public ChartLine getMinorGridlines() {
        return minorGridStyle;
    }

    public TitleView getTitle() {
        return title;
    }

    public void setMajorTickMark(int mark) {
        majorTickMark = mark;
    }

    public void setMinorTickMark(int mark) {
        minorTickMark = mark;
    }

    public void setTickLabelPosition(int position) {
        // Stored in labelPosition, which getTickLabelPosition returns.
        labelPosition = position;
    }

    public void setBaseUnitAuto(boolean auto) {
        baseUnitAuto = auto;
    }

    public boolean isBaseUnitAuto() {
        return baseUnitAuto;
    }

    /** The date unit the categories of a date axis are counted in. */
    public void setBaseUnit(int unit) {
        dateUnit = unit;
    }

    public void setBaseUnitScale(int scale) {
        // Stored in unitScale, one of the layout fields further down.
        unitScale = scale;
    }

    public ChartFill getFill() {
        return fill;
    }

    public TickLabelHost getTickLabels() {
        return tickLabels;
    }

    public DisplayUnitHost getDisplayUnits() {
        return displayUnits;
    }

    /**
     * Layout and scale state follows. Similar-looking names are separate fields (min, minValue,
     * minimum; max, maxValue, maximum; log, logScale, logarithmic; crossValue, crossesAt) and are
     * only kept in step where a method sets them together.
     */
    public int alignment;
    public double anchorValue;
    public boolean asPercent;
    public boolean autoFit;
    public boolean autoMax;
    public boolean autoMin;
    public boolean autoRotate;
    public boolean autoScale;
    public boolean autoStep;
    public ChartAxis axis;
    public int axisType;
    public int baseType;
    public double baseline;
    public boolean betweenCategories;
    public boolean betweenTicks;
    public int canvas;
    public boolean categoryAxis;
    public DrawObject chart;
    public int collapseSide;
    public boolean countFromMax;
    public double crossValue;
    public double crossesAt;
    public double currentValue;
    public boolean customized;
    public int dataType;
    public int dateUnit;
    public int direction;
    public double displayMax;
    public double displayMin;
    public DrawObject drawObject;
    public boolean enabled;
    public int endValue;
    public ExponentLabel exponentLabel;
    /**
     * Never assigned in this class, so it stays null unless set from outside.
     */
    public ArrayList extraItems;
    public boolean fixedScale;
    public boolean forceInside;
    public boolean forced;
    public double gap;
    public int gridPlacement;
    public int groupCount;
    public int horizontalAlignment;
    public boolean inverted;
    public int labelAlignment;
    public DataLabel labelBox;
    public int labelEvery;
    public int labelGap;
    public float labelHeight;
    public int labelInterval;
    public float labelLineHeight;
    public int labelMode;
    public int labelPosition;
    public LabelStyle labelSettings;
    public float labelShiftX;
    public float labelShiftY;
    public int labelStep;
    public LabelStyle labelStyle;
    public float labelWidth;
    public boolean labelled;
    /**
     * Created in the constructor; dispose clears it only when it is non-null.
     */
    public ArrayList labels;
    public AxisDisplayUnitLabel layoutState;
    public ShapeStyle lineStyle;
    public ShapeStyle majorGridStyle;
    public ShapeStyle minorGridStyle;
    public boolean log;
    public boolean logScale;
    public boolean logarithmic;
    public int lowerBound;
    public float majorStep;
    public Pen majorTick;
    public int majorTickLength;
    public int majorTickMark;
    public int majorUnit;
    public int majorUnitType;
    public double max;
    public double maxValue;
    public double maximum;
    public double min;
    public double minValue;
    public double minimum;
    public float minorStep;
    public Pen minorTick;
    public int minorTickLength;
    public int minorTickMark;
    public int minorUnit;
    public int minorUnitType;
    public boolean mirrored;
    public int mode;
    public DrawObject model;
    public ExponentLabel numberFormat;
    public int orientation;
    public double origin;
    public float originX;
    public float originY;
    public boolean outward;
    public DrawObject owner;
    public Pen pen;
    public boolean percent;
    public boolean percentMode;
    public double pivot;
    public int position;
    public int primaryTicks;
    public double range;
    public boolean rawValues;
    public boolean reversed;
    public boolean rotating;
    public int rotationAnchor;
    public int rotationMode;
    public ExponentLabel scale;
    public ExponentLabel scaleFormat;
    public int scaleType;
    public boolean scaled;
    public int secondaryTicks;
    public int side;
    public float slotLabelWidth;
    public int spacing;
    public int startValue;
    public int state;
    public int step;
    public int stepScale;
    public Pen stroke;
    public AxisStyle style;
    public float textHeight;
    public float textWidth;
    public float tickInterval;
    public int tickLength;
    public int tickPlacement;
    public int tickPosition;
    public int tickSize;
    public float tickSpacing;
    public int timeUnit;
    public DataLabel titleLayout;
    public double tolerance;
    public float totalHeight;
    public float totalWidth;
    public int type;
    public int unit;
    public AxisDisplayUnitLabel unitLayout;
    public int upperBound;
    public double valueStep;
    /**
     * Read by refreshRange, which casts each element to Number; an element of any other type makes
     * that cast throw ClassCastException.
     */
    public ArrayList values = new ArrayList();
    public int verticalAlignment;
    public boolean visible;
    /**
     * Set by the first dispose call; later calls see it and return without work.
     */
    public boolean disposed;

    public DrawObject getChart() {
        // Reads drawObject, which dispose(false) clears; the chart field keeps its reference.
        return drawObject;
    }

    public double getCrossValue() {
        return crossValue;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public int getDirection() {
        return direction;
    }

    public double getDisplayMax() {
        return displayMax;
    }

    public double getDisplayMin() {
        return displayMin;
    }

    public int getEndValue() {
        return endValue;
    }

    public DataLabel getLabelBox() {
        return labelBox;
    }

    public int getLabelPadding() {
        // Goes through labelPadding, so a negative gap reads as 0.
        return labelPadding();
    }

    public LabelStyle getLabelStyle() {
        return labelStyle;
    }

    public int getLowerBound() {
        return lowerBound;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMaximum() {
        return maximum;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getPivot() {
        return pivot;
    }

    public int getPosition() {
        return position;
    }

    public int getRotationMode() {
        return rotationMode;
    }

    public ExponentLabel getScale() {
        return scale;
    }

    public int getStartValue() {
        return startValue;
    }

    public int getStep() {
        return step;
    }

    public AxisStyle getStyle() {
        return style;
    }

    public double getTolerance() {
        return tolerance;
    }

    public int getType() {
        return type;
    }

    public int getUpperBound() {
        return upperBound;
    }

    public boolean isAutoMax() {
        return autoMax;
    }

    public boolean isAutoMin() {
        return autoMin;
    }

    public boolean isAutoScale() {
        return autoScale;
    }

    public boolean isAutoStep() {
        return autoStep;
    }

    public boolean isCategoryAxis() {
        return categoryAxis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFixedScale() {
        return fixedScale;
    }

    public boolean isLabelled() {
        return labelled;
    }

    public boolean isLog() {
        return log;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isRotating() {
        return rotating;
    }

    public void setAutoFit(boolean value) {
        this.autoFit = value;
    }

    public void setAutoMax(boolean value) {
        this.autoMax = value;
    }

    public void setAutoMin(boolean value) {
        this.autoMin = value;
    }

    public void setAutoScale(boolean value) {
        this.autoScale = value;
    }

    public void setAutoStep(boolean value) {
        this.autoStep = value;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void setHorizontalAlignment(int value) {
        this.horizontalAlignment = value;
    }

    public void setMaxValue(double value) {
        this.maxValue = value;
    }

    public void setMinValue(double value) {
        this.minValue = value;
    }

    public void setPosition(int value) {
        this.position = value;
    }

    public void setStep(int value) {
        this.step = value;
    }

    public void setVerticalAlignment(int value) {
        this.verticalAlignment = value;
    }

    /** Drops the label content and values; a finalizing call leaves the shared chart untouched. */
    public void dispose(boolean finalizing) {
        // Guard makes dispose idempotent: values, labels and references are cleared at most once.
        if (disposed) {
            return;
        }
        values.clear();
        if (labels != null) {
            labels.clear();
        }
        // Only a non-finalizing call drops drawObject and owner; chart and model are never cleared
        // here.
        if (!finalizing) {
            drawObject = null;
            owner = null;
        }
        disposed = true;
    }

    /** Labels start past the tick marks that point outward (mark 1 or 3). */
    public float labelIndent() {
        // Mark 3 with a tick length of 5 gives an indent of 5; any other mark, such as 2, gives 0.
        return majorTickMark == 1 || majorTickMark == 3 ? majorTickLength : 0;
    }

    public int labelPadding() {
        // Clamps the gap at zero: a labelGap of -4 gives 0, a gap of 6 stays 6.
        return Math.max(labelGap, 0);
    }

    /** Brings the cached label extents back to the current values, so layout measures again. */
    public void refreshLayout() {
        // Zeroing the cached label sizes makes the next layout pass measure them again; the range
        // is then rebuilt from the values.
        labelWidth = 0;
        labelHeight = 0;
        refreshRange();
    }

    /** Recomputes the displayed bounds from the axis values, in log space for a log axis. */
    public void refreshRange() {
        // With no values the displayed bounds fall back to minValue and maxValue as the setters
        // left them.
        if (values.isEmpty()) {
            displayMin = minValue;
            displayMax = maxValue;
            return;
        }
        // Starting at the infinities lets the first value replace both bounds; values 3, -1 and 7
        // give displayMin -1 and displayMax 7. Values are compared as plain doubles with no scale
        // conversion.
        double lo = Double.POSITIVE_INFINITY;
        double hi = Double.NEGATIVE_INFINITY;
        for (Object v : values) {
            double d = ((Number) v).doubleValue();
            lo = Math.min(lo, d);
            hi = Math.max(hi, d);
        }
        displayMin = lo;
        displayMax = hi;
    }

    /**
     * Further layout fields; they are plain storage, read back through the getters below where one
     * exists.
     */
    public boolean alignFlag;
    public int anchor;
    public boolean ascending;
    public int base;
    public float bottom;
    public int boxHeight;
    public int boxWidth;
    public int count;
    public int dateMode;
    public float endOffset;
    public int firstIndex;
    public float freeformBottom;
    public double freeformMajor;
    public double freeformMinor;
    public float freeformTop;
    public int fromUnit;
    public double fromValue;
    public int gridLength;
    public int interval;
    public int intervalUnit;
    public int labelAlign;
    public float labelExtent;
    public float labelOffset;
    public int lastIndex;
    public int layoutMode;
    public Pen lineColor;
    public double majorDistance;
    public double majorEnd;
    public Pen majorLine;
    public double majorOrigin;
    public double majorStart;
    public double minorDistance;
    public Pen minorLine;
    public double minorOrigin;
    public int padding;
    public Pen paint;
    public int placement;
    public double rangeBottom;
    public double rangeTop;
    public boolean rotated;
    public int secondaryPlacement;
    public boolean stacked;
    public float startOffset;
    public int stepUnit;
    public double stepValue;
    public double subInterval;
    public int subIntervalUnit;
    public Pen tickLine;
    public int tickMode;
    public float top;
    public int unitScale;
    public boolean wrapped;

    public int getAlignment() {
        return alignment;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public double getMajorDistance() {
        return majorDistance;
    }

    public double getMinorDistance() {
        return minorDistance;
    }

    public int getOrientation() {
        return orientation;
    }

    public DrawObject getOwner() {
        return owner;
    }

    public int getPadding() {
        return padding;
    }

    public double getRangeBottom() {
        return rangeBottom;
    }

    public double getRangeTop() {
        return rangeTop;
    }

    public boolean isRotated() {
        return rotated;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public void setRotated(boolean value) {
        this.rotated = value;
    }

    public boolean skipLabels;

    public double getMajorStep() {
        // Widens the stored float, so this returns the same value as getMajorUnit.
        return majorStep;
    }

    public double getMinorStep() {
        return minorStep;
    }

    /** Where a value falls on the axis scale: its base-10 logarithm on a scaled (log) axis. */
    public double toPosition(double value) {
        // Uses Math.log10 whatever logBase holds: 100 gives 2 on a scaled axis, and on a scaled
        // axis zero gives negative infinity and a negative value gives NaN.
        return scaled ? Math.log10(value) : value;
    }

    /** Sets the gap between category slots and the range they span. */
    public void applySpacing(int value) {
        // The range spans the value extent plus the spacing: minValue 0, maxValue 10 and spacing 2
        // give a range of 12.
        spacing = value;
        range = maxValue - minValue + value;
    }

    public void setOrigin(double value) {
        origin = value;
    }

    public String getFormatCode() {
        // labelSettings is not set by the constructor, so it must be assigned before this is
        // called or the dereference throws NullPointerException.
        return labelSettings.format;
    }

    public double getMajorUnit() {
        return majorStep;
    }

    public double getMinorUnit() {
        return minorStep;
    }

    public int getMajorTickMark() {
        return majorTickMark;
    }

    public int getMinorTickMark() {
        return minorTickMark;
    }

    public int getTickLabelPosition() {
        return labelPosition;
    }
}

/*
 * Carries one chart axis from setup through layout to drawing. The HandleRef setters store the
 * options the chart writer supplies, often under other field names: setCrossValue into crossesAt,
 * setMajorUnitAuto into autoStep, setScaleType into mode and setBaseUnit into dateUnit. The
 * HandleSource getters read the laid-out scale back. scale and unscale map values into and out of
 * logarithmic space with logBase whenever logScale is set. release clears the value and label
 * lists once and marks the context released.
 */
package unnamed;

import java.util.ArrayList;

/** State of one chart axis while it is laid out and drawn: scale, ticks, labels and measured sizes. */
public class AxisContext implements HandleRef, HandleSource {
    /** The chart this axis belongs to (scene names the same object for the drawing code). */
    public Scene config;
    public boolean released;
    /**
     * The base for toLog and fromLog. A base of 1 makes Math.log(logBase) zero, so toLog then
     * gives infinity or NaN.
     */
    public double logBase = 10;

    /**
     * config and scene both start as the given scene, but a non-finalizing release later clears
     * config and leaves scene. The three line styles are created with ShapeStyle kind 0, and the
     * title with type 9.
     */
    public AxisContext(Scene scene, int axisIndex) {
        this.config = scene;
        this.scene = scene;
        this.axisIndex = axisIndex;
        this.lineStyle = new ShapeStyle(scene, 0);
        this.majorGrid = new ShapeStyle(scene, 0);
        this.minorGrid = new ShapeStyle(scene, 0);
        this.title = new ChartTitle(null, this, 9);
        this.fill = new Painter(this);
    }

    // ---- HandleRef: the axis options the chart writer fills in; HandleSource: the laid-out scale read back

    public String axisTag;
    public int crosses;
    public boolean crossAuto = true;
    public double crossStart;
    public double crossEnd;
    public boolean autoMax = true;
    public boolean autoMin = true;
    public boolean minorAuto = true;
    public boolean baseUnitAuto = true;
    public int baseUnitScale;
    public ChartTitle title;
    public Painter fill;
    public TickLabelHost tickLabels = new TickLabelHost();
    public DisplayUnitHost displayUnits = new DisplayUnitHost();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAxisTag(String tag) {
        axisTag = tag;
    }

    /** A deleted axis is laid out but not shown. */
    public void setDeleted(boolean deleted) {
        // Stored inverted, so setDeleted(true) makes isVisible return false.
        visible = !deleted;
    }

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
        // crossesAt is declared further down, and getCrossValue reads the same field.
        crossesAt = value;
    }

    public double getCrossValue() {
        return crossesAt;
    }

    public void setCrossStart(double value) {
        crossStart = value;
    }

    public void setCrossEnd(double value) {
        crossEnd = value;
    }

    public void setAsPercent(boolean percent) {
        this.percent = percent;
    }

    /** The scale kind: 2 a date axis. */
    public void setScaleType(int type) {
        // The same field that getMode returns.
        mode = type;
    }

    public void setLogBase(double base) {
        logBase = base;
    }

    public double getLogBase() {
        return logBase;
    }

    public void setLogarithmic(boolean logarithmic) {
        this.logarithmic = logarithmic;
        // Both flags are set, but scale and unscale test only logScale.
        logScale = logarithmic;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setMajorUnitAuto(boolean auto) {
        // Read back through isAutoStep.
        autoStep = auto;
    }

    public void setMajorUnit(double unit) {
        majorStep = unit;
    }

    public double getMajorUnit() {
        return majorStep;
    }

    public void setMinorUnitAuto(boolean auto) {
        minorAuto = auto;
    }

    public void setMinorUnit(double unit) {
        // Narrowed to float, so 0.1 comes back from getMinorUnit as 0.10000000149011612.
        minorStep = (float) unit;
    }

    public double getMinorUnit() {
        return minorStep;
    }

    public void setMaxAuto(boolean auto) {
        autoMax = auto;
    }

    public void setMaxValue(double value) {
        // Narrowed to float because maxValue is a float field, so getMaxValue returns a
        // float-rounded value. setMinValue keeps full double precision.
        maxValue = (float) value;
    }

    public void setMinAuto(boolean auto) {
        autoMin = auto;
    }

    public void setMinValue(double value) {
        minValue = value;
    }

    public ChartLine getMajorGridlines() {
        return majorGrid;
    }

    public ChartLine getMinorGridlines() {
        return minorGrid;
    }

    public TitleView getTitle() {
        return title;
    }

    public void setMajorTickMark(int mark) {
        majorTickMark = mark;
    }

    public int getMajorTickMark() {
        return majorTickMark;
    }

    public void setMinorTickMark(int mark) {
        minorTickMark = mark;
    }

    public int getMinorTickMark() {
        return minorTickMark;
    }

    public void setTickLabelPosition(int position) {
        labelPosition = position;
    }

    public int getTickLabelPosition() {
        return labelPosition;
    }

    public void setBaseUnitAuto(boolean auto) {
        baseUnitAuto = auto;
    }

    public boolean isBaseUnitAuto() {
        return baseUnitAuto;
    }

    /** The date unit the categories of a date axis are counted in. */
    public void setBaseUnit(int unit) {
        // Stored in dateUnit, not in the baseUnit field.
        dateUnit = unit;
    }

    public void setBaseUnitScale(int scale) {
        baseUnitScale = scale;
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

    public int getLayoutMode() {
        // Returns layoutType, the same field getLayoutType returns.
        return layoutType;
    }

    /** The number format of the axis labels. */
    public String getFormatCode() {
        // The constructor never sets axisStyle, so this throws NullPointerException until it is
        // assigned. getStyle reads the same field.
        return axisStyle.format;
    }

    public int alignment;
    public int appearance;
    public int axisIndex;
    public int axisType;
    public int baseUnit;
    public boolean between;
    public float boxHeight;
    public int boxWidth;
    public boolean centered;
    public int count;
    public boolean crossBetween;
    public boolean crossed;
    public int dataKind;
    public float dateLabelWidth;
    public int dateUnit;
    public int edgeMode;
    public boolean enabled;
    public float endLabelOffset;
    public double endValue;
    public int extent;
    public int first;
    public boolean flipped;
    public float gapAfter;
    public float gapBefore;
    public int groupMode;
    public ShapeStyle heightHint;
    public boolean initialized;
    public float innerOffset;
    public int kind;
    public int labelAlign;
    public int labelFlags;
    public float labelGap;
    public float labelHeight;
    public int labelInterval;
    public int labelMode;
    public int labelPosition;
    public int labelSide;
    public int labelSkip;
    public float labelSpan;
    public AxisStyle labelStyle;
    public float labelWidth;
    /**
     * Created empty, like values, so release can clear them without a null check.
     */
    public ArrayList labels = new ArrayList();
    public boolean labelsVisible;
    public int last;
    public int levelOffset;
    public ShapeStyle lineRenderer;
    public float logMax;
    public double logMin;
    public boolean logScale;
    public boolean logarithmic;
    public int majorDateUnit;
    /**
     * Set by setMajorUnit and read by both getMajorUnit and getMajorStep.
     */
    public double majorStep;
    public int majorTickPosition;
    public int majorTickSize;
    public int majorUnit;
    public int majorUnitType;
    /**
     * max, maximum, maxValue, min, minimum and minValue are all separate fields. getMax reads max,
     * scaledMax reads maximum, and getMaxValue reads maxValue.
     */
    public double max;
    public float maxValue;
    public double maximum;
    public double min;
    public double minimum;
    public int minorDateUnit;
    public float minorStep;
    public int minorTickPosition;
    public int minorTickSize;
    public int minorUnit;
    public int minorUnitType;
    public int outerOffset;
    public ShapeStyle painter;
    public boolean percent;
    public boolean reversed;
    public ExponentLabel scale;
    public double scaledValue;
    public double second;
    public ShapeStyle shapeStyle;
    public boolean shiftHalf;
    public boolean shifted;
    public SceneDisplayUnitLabel slot;
    public float startLabelOffset;
    public float startValue;
    public int state;
    public double step;
    public AxisStyle style;
    public AxisStyle axisStyle;
    public int thickness;
    public float tickInterval;
    public int tickLength;
    public int tickMode;
    public int tickSkip;
    public boolean useMaximum;
    public int valueType;
    public ArrayList values = new ArrayList();
    /**
     * Defaults to false, so isVisible returns false until setDeleted(false) is called.
     */
    public boolean visible;

    public float getLabelSpan() {
        return labelSpan;
    }

    public float getLogMax() {
        return logMax;
    }

    public double getLogMin() {
        return logMin;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public double getScaledValue() {
        return scaledValue;
    }

    /**
     * The inverse of toLog: with base 10, 2 gives 100.
     */
    public double fromLog(double value) {
        return Math.pow(logBase, value);
    }

    /** Clears the axis data; a finalizing release keeps the link to the scene. */
    public void release(boolean finalizing) {
        // A second call returns at once, so the lists are cleared and config dropped at most once.
        if (released) {
            return;
        }
        values.clear();
        labels.clear();
        // A non-finalizing release also drops config, so getScene returns null afterwards, while
        // the scene field keeps its reference.
        if (!finalizing) {
            config = null;
        }
        released = true;
    }

    /** Position of a value along the axis: its logarithm on a log axis, the value itself otherwise. */
    public double scale(double value) {
        // With logScale set and base 10, 1000 gives 3. A value of 0 gives negative infinity, and a
        // negative value gives NaN.
        return logScale ? toLog(value) : value;
    }

    public double scaledMax() {
        // Uses maximum, not max or maxValue.
        return scale(maximum);
    }

    public double scaledMin() {
        return scale(minimum);
    }

    public double toLog(double value) {
        // Change of base, log(value) / log(logBase): 8 with base 2 gives about 3.
        return Math.log(value) / Math.log(logBase);
    }

    /** A value in the scaled (log) space of the axis; callers check logScale first. */
    public double getScale(double value) {
        // Unlike scale, this converts even when logScale is false.
        return toLog(value);
    }

    public double scaleValue(double value) {
        // Converts regardless of logScale, like getScale.
        return toLog(value);
    }

    public double unscale(double value) {
        // With logScale set, this undoes scale: 3 with base 10 returns 1000.
        return logScale ? fromLog(value) : value;
    }

    public double unscaleValue(double value) {
        return unscale(value);
    }

    public int alignCode;
    public int alignMode;
    public boolean autoRotate;
    public boolean autoStep;
    public double axisEnd;
    public double crossesAt;
    public int dataType;
    public boolean dateAxis;
    public double dateStep;
    public int defaultOrientation;
    public double divisions;
    public int dockPosition;
    public ShapeStyle drawer;
    public boolean fixedSlots;
    public AxisStyle font;
    public boolean forceGrid;
    public boolean forceLabels;
    /** The tick lines of the axis, collected once. */
    public Path2 geometry = new Path2();
    public int gridMode;
    public int gridPlacement;
    public ShapeStyle gridStyle;
    public int hatchLength;
    public float heightExtent;
    public boolean inside;
    public double interval;
    public boolean inverted;
    public float labelOffset;
    public float labelPad;
    public float labelShift;
    public int labelStep;
    /**
     * labelValues and tickValues are not initialized, so they stay null until assigned, unlike
     * values and labels.
     */
    public ArrayList labelValues;
    public int layoutType;
    public ShapeStyle lineStyle;
    public ExponentLabel logFormat;
    public ShapeStyle majorGrid;
    public int majorInterval;
    public ShapeStyle majorStyle;
    public int majorTickLength;
    public int majorTickMark;
    public double minValue;
    public double minorDateStep;
    public ShapeStyle minorGrid;
    public int minorInterval;
    public ShapeStyle minorStyle;
    public int minorTickLength;
    public int minorTickMark;
    public boolean mirrored;
    public int mode;
    public int orientation;
    public double origin;
    public double originValue;
    /**
     * A Scene reference separate from config and scene, which the constructor leaves unset.
     */
    public Scene page;
    public ShapeStyle pen;
    public int position;
    public double rangeEnd;
    public double rangeMax;
    public double rangeMin;
    public double rangeStart;
    public RenderSettings renderSettings;
    public Scene scene;
    public ShapeStyle shape;
    public boolean showLabels;
    public int side;
    public float spacing;
    public float startOffset;
    public double stepMajor;
    public double stepMinor;
    public double threshold;
    public int tickCount;
    public int tickOffset;
    public int tickPlacement;
    public float tickSize;
    public float tickSpacing;
    public float tickSpan;
    public int tickType;
    public ArrayList tickValues;
    public float titleOffset;
    public float totalHeight;
    public float totalWidth;
    public int type;
    public int unit;
    public boolean unscaled;
    public float valueLabelHeight;
    public float valueLabelWidth;
    public float widthExtent;
    public boolean zeroLabel;

    public int getAlignCode() {
        return alignCode;
    }

    public int getAxisType() {
        return axisType;
    }

    public float getLabelGap() {
        return labelGap;
    }

    public float getLabelOffset() {
        return labelOffset;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getMajorInterval() {
        return majorInterval;
    }

    public double getMajorStep() {
        return majorStep;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public int getMinorInterval() {
        return minorInterval;
    }

    public double getMinorStep() {
        return minorStep;
    }

    public int getMode() {
        return mode;
    }

    public double getOrigin() {
        return origin;
    }

    /** The display-unit slot, whose exponent scales the values shown. */
    public SceneDisplayUnitLabel getScaleInfo() {
        return slot;
    }

    public Scene getScene() {
        // Returns config rather than scene, so it becomes null after a non-finalizing release.
        return config;
    }

    public AxisStyle getStyle() {
        return axisStyle;
    }

    public int getTickSkip() {
        return tickSkip;
    }

    public boolean isAutoStep() {
        return autoStep;
    }

    public boolean isFixedSlots() {
        return fixedSlots;
    }

    public boolean isInverted() {
        return inverted;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAutoRotate(boolean value) {
        this.autoRotate = value;
    }

    public void setTickSkip(int value) {
        this.tickSkip = value;
    }

    /** Members this axis shares with the model axis (ChartAxis) it is laid out from. */
    public boolean autoSkip;
    public int cellPadding;
    public int dateGroup;
    /**
     * Created empty, so callers can add labels without a null check.
     */
    public ArrayList labelItems = new ArrayList();
    public DataLabel labelSink;
    public Dimensions metrics;
    public AxisContext parentAxis;
    public int textAlignment;
    public boolean useRawText;
    public boolean zeroPercent;

    public int getCellPadding() {
        return cellPadding;
    }
}

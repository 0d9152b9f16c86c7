/*
 * Holds one axis of a chart: layout, range, gridline pens, title and label settings in public
 * fields. The getters return those fields as they are, with no defaults. scaleValue and
 * unscaleValue convert between values and base-10 logarithmic positions.
 */
package unnamed;

import java.util.ArrayList;

/** One axis of a chart model, with its gridlines, title and label layout. */
public class ChartAxis {
    public Pen gridLines;
    public Pen minorGrid;
    public DataLabel title;
    public boolean autoSkip;
    public int axisType;
    public int cellPadding;
    public int dateGroup;
    public int kind;
    public int labelAlign;
    public float labelGap;
    public int labelHeight;
    public ArrayList labelItems;
    public DataLabel labelSink;
    public float labelWidth;
    public boolean labelsVisible;
    public boolean logScale;
    public double maxValue;
    public Dimensions metrics;
    public double minValue;
    public ChartAxis parentAxis;
    public boolean reversed;
    public Scene scene;
    public SceneDisplayUnitLabel slot;
    public double step;
    public AxisStyle style;
    public int textAlignment;
    public int tickSkip;
    public boolean useRawText;
    public int valueType;
    public boolean visible;
    public boolean zeroPercent;

    public int getCellPadding() {
        return cellPadding;
    }

    /**
     * Returns the field directly, which stays null until something assigns it.
     */
    public Pen majorGridlines() {
        return gridLines;
    }

    public Pen minorGridlines() {
        return minorGrid;
    }

    public DataLabel title() {
        return title;
    }

    /** The position of a value on a log axis: its base-10 logarithm. */
    public double scaleValue(double value) {
        // It does not consult logScale, so callers decide when to use it. 100 maps to 2, 0 to
        // negative infinity, and a negative value to NaN.
        return Math.log10(value);
    }

    /** Turns a position on a log axis back into the value: 10 to the power of it. */
    public double unscaleValue(double value) {
        // Inverts scaleValue, so 2 maps back to 100.
        return Math.pow(10.0, value);
    }

}

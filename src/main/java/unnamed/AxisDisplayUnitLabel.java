/*
 * Holds a value axis's unit-label settings as plain public fields; getPrecision only returns
 * precision and applies no scaling itself.
 */
package unnamed;

/**
 * The display-unit label of a value axis: the element it is drawn in, and the power of ten that
 * axis values are multiplied by before they are formatted (precision 2 turns 1.5 into 150).
 */
public class AxisDisplayUnitLabel {
    public LayoutElement2 seriesStyle;
    public int precision;
    /** 0 when the axis shows no unit label. */
    public int mode;

    public int getPrecision() {
        return precision;
    }
}

/*
 * Holds a colour scale rule's thresholds and colours in public fields that start null, with
 * getters to read them back.
 */
package unnamed;

/**
 * A color scale format: the thresholds of its lowest, middle (optional) and highest colors, and
 * the colors a cell takes at them; between two thresholds the color is blended.
 */
public class ColorScale {
    public FormatCondition.Threshold minValue;
    public FormatCondition.Threshold midValue;
    public FormatCondition.Threshold maxValue;
    public Color2 minColor;
    public Color2 midColor;
    public Color2 maxColor;

    /**
     * Only midValue decides whether the scale has three colours; midColor is not looked at here.
     */
    public boolean hasMidpoint() {
        return midValue != null;
    }

    public FormatCondition.Threshold getMinValue() {
        return minValue;
    }

    public FormatCondition.Threshold getMaxValue() {
        return maxValue;
    }

    public Color2 getMinColor() {
        return minColor;
    }

    public Color2 getMidColor() {
        return midColor;
    }

    public Color2 getMaxColor() {
        return maxColor;
    }
}

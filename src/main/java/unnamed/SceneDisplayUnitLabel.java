/*
 * Pairs a display-unit label's layout element with its power-of-ten exponent. apply only lays the
 * element out, so settings must be set before it is called.
 */
package unnamed;

/**
 * The display-unit label of an axis drawn through a Scene: the element it is laid out in, and the
 * power of ten that axis values are multiplied by before they are formatted.
 */
public class SceneDisplayUnitLabel {
    public CellStyle2 settings;
    public int exponent;

    public int getExponent() {
        return exponent;
    }

    /** Lays the label out at the bounds the axis drawing gave it. */
    public void apply() {
        settings.layout();
    }
}

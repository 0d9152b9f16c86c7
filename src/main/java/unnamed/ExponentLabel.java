/*
 * Holds a value axis's power-of-ten exponent, the number of decimals shown, and the view that
 * places its label.
 */
package unnamed;

/** Display unit of a value axis: values are shown divided by 10^exponent, with the unit label. */
public class ExponentLabel {
    public int exponent;
    public int decimals;
    public ExponentLabelView view;

    public int getExponent() {
        return exponent;
    }

    public int decimals() {
        return decimals;
    }
}

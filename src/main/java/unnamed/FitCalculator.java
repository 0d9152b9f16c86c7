/*
 * Declares how many characters, repeats of one character, or repeats of a unit fit in a length.
 * scaleOf gives the base width that lengths are measured in.
 */
package unnamed;

/** Counts how much text fits in a length; lengths are given in widths of the digit zero. */
public abstract class FitCalculator {
    public abstract int countFitting(String text);

    public abstract int countCharsFitting(String text, char character);

    public abstract int countRepeatsFitting(String text, String unit);

    /** The width, in the measurer's units, of one length unit: the width of '0'. */
    public double scaleOf(TextMeasurer measurer) {
        return measurer.charWidth('0', false, 1.0D);
    }
}

/*
 * Marks a number section as the simple digit kind; all of its behaviour comes from FixedFormat.
 */
package unnamed;

/** A simple number section: digits with at most one point and grouping commas, such as 0.00 or #,##0. */
public class DigitFormat extends FixedFormat {
    public DigitFormat(ConverterContext context, String pattern) {
        super(context, pattern);
    }
}

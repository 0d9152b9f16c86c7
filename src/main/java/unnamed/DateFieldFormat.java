/*
 * Builds a NumericFormat from a one-letter date section, always passing 0 as the third argument.
 */
package unnamed;

/** A date section of one letter, such as d (day), m (month), y (year), h (hour) or s (second). */
public class DateFieldFormat extends NumericFormat {
    public DateFieldFormat(ConverterContext context, String section) {
        super(context, section, 0);
    }
}

/*
 * Adds no behaviour of its own; construction and formatting come from FixedFormat.
 */
package unnamed;

/** A fraction section whose denominator has places or digits, such as # ?/? or # ?/8. */
public class ScientificFormat extends FixedFormat {
    public ScientificFormat(ConverterContext context, String pattern) {
        super(context, pattern);
    }
}

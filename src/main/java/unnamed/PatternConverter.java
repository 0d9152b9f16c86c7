/*
 * Base class for date tokens. A subclass's StringBuilder format writes only the token's text, and
 * the result-returning format wraps that text with the prefix and suffix. The combined text
 * replaces the entry at index 1 of the result from the superclass.
 */
package unnamed;

/**
 * A token of a date section that a date format cannot show by itself (am/pm, weekday, month
 * initial, elapsed time, fraction of a second): its text between the literal text before and after it.
 */
public abstract class PatternConverter extends DateFormatPart {
    public String prefix;
    public String suffix;

    public PatternConverter(ConverterContext context, String prefix, String suffix) {
        super(context);
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /** Appends the token's text for date (serial: the same date as a serial number). */
    public abstract void format(LogEvent event, DateTimeValue date, double serial, StringBuilder out);

    @Override
    public FormulaResult format(LogEvent event, DateTimeValue value, double serial, boolean adjust) {
        // The superclass result is computed first and then overwritten at index 1. A null prefix
        // or suffix adds nothing; for example, "(" and ")" around "PM" give "(PM)".
        FormulaResult result = super.format(event, value, serial, adjust);
        StringBuilder out = new StringBuilder();
        if (prefix != null) {
            out.append(prefix);
        }
        format(event, value, serial, out);
        if (suffix != null) {
            out.append(suffix);
        }
        result.set(1, out.toString());
        return result;
    }
}

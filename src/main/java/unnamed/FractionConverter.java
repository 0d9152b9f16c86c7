/*
 * Writes the decimal separator, then the leading digits of the milliseconds within the current
 * second, cut off rather than rounded.
 */
package unnamed;

/** The fraction of the second after ss: the decimal separator and one to three digits (.0 to .000). */
public class FractionConverter extends PatternConverter {
    public final int digits;

    public FractionConverter(ConverterContext context, String prefix, String suffix, int digits) {
        super(context, prefix, suffix);
        this.digits = digits;
    }

    @Override
    public void format(LogEvent event, DateTimeValue date, double serial, StringBuilder out) {
        int shown = Math.min(digits, 3);
        // Adding 1000 pads the value to four digits, so the slice after the leading 1 keeps
        // leading zeros: 45 ms gives 1045, and two digits show 04. floorMod keeps ticks before
        // zero non-negative.
        String millis = Integer.toString(1000 + (int) (Math.floorMod(date.getTicks(), DateTimeValue.TICKS_PER_SECOND) / DateTimeValue.TICKS_PER_MILLISECOND));
        out.append(context.settings.symbols.decimalSeparator).append(millis, 1, 1 + shown);
    }
}

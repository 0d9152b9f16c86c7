/*
 * Writes a day count as a whole number of hours, minutes or seconds, rounded down and padded with
 * zeros to a minimum width.
 */
package unnamed;

/** The total hours ([h], unit 0), minutes ([m], 1) or seconds ([s], 2) of a time, with at least digits digits. */
public class ElapsedTimeConverter extends PatternConverter {
    public final int unit;
    public final int digits;

    public ElapsedTimeConverter(ConverterContext context, String prefix, String suffix, int unit, int digits) {
        super(context, prefix, suffix);
        this.unit = unit;
        this.digits = digits;
    }

    /** serial counts days, so 1.5 is 36 hours, 2160 minutes or 129600 seconds. */
    @Override
    public void format(LogEvent event, DateTimeValue date, double serial, StringBuilder out) {
        // Any unit other than 0 or 1 is treated as seconds.
        double perDay = unit == 0 ? 24 : unit == 1 ? 1440 : 86400;
        // A thousandth of a second keeps 0.9999999 hours from dropping to 0.
        long total = (long) Math.floor(serial * perDay + perDay / 86400000.0);
        // The sign is written before the zero padding and is not counted in digits. -0.25 days in
        // hours with digits 2 gives "-06".
        String text = Long.toString(Math.abs(total));
        if (total < 0) {
            out.append('-');
        }
        for (int i = text.length(); i < digits; i++) {
            out.append('0');
        }
        out.append(text);
    }
}

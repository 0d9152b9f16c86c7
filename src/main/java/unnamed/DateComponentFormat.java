/*
 * Appends one date or time field, chosen by a formatType bit value, to a StringBuilder. The field
 * can be zero-padded to two digits, and its digits are mapped through the context's digit set when
 * context.digits is positive. Year 1899 always prints as 1900, any December 1899 prints as month
 * 1, and day 31 of 1899 prints as day 0, so 31 Dec 1899 reads as 1900, 1, 0.
 */
package unnamed;

public class DateComponentFormat extends PatternConverter {
    public DigitFormatter digitFormatter;
    public int formatType;
    public boolean fullYear;

    public DateComponentFormat(ConverterContext context, String prefix, String suffix, int formatType,
            boolean fullYear) {
        super(context, prefix, suffix);
        this.formatType = formatType;
        this.fullYear = fullYear;
        // No own formatter is needed when digits are not mapped, or for a full year, which uses
        // the context's formatter instead; every path that reaches appendDigits therefore finds it
        // non-null.
        if (context.digits <= 0 || formatType == 1 && fullYear) {
            this.digitFormatter = null;
            return;
        }
        this.digitFormatter = new DigitFormatter(context);
    }

    @Override
    public void format(LogEvent log, DateTimeValue date, double serial, StringBuilder out) {
        int number = 0;
        // For non-year fields, fullYear doubles as the request for two-digit padding.
        boolean pad = fullYear;
        // An unlisted formatType leaves number at 0, so zero is printed.
        switch (formatType) {
            case 1:
                number = date.getYear();
                if (number == 1899) {
                    number = 1900;
                }
                if (fullYear) {
                    if (context.digits > 0) {
                        out.append(context.digitFormatter().mapDigits(Integer.toString(number)));
                        return;
                    } else {
                        out.append(number);
                        return;
                    }
                }
                // Short years keep only the last two digits and are always padded, so 2005 becomes
                // 5 and prints as 05.
                number %= 100;
                pad = true;
                break;
            case 8:
                number = date.getMonth();
                if (number == 12 && date.getYear() == 1899) {
                    number = 1;
                    break;
                }
                break;
            case 16:
                number = date.getDay();
                if (number == 31 && date.getYear() == 1899) {
                    number = 0;
                    break;
                }
                break;
            case 32:
                number = date.getHour();
                break;
            case 64:
                number = date.getMinute();
                break;
            case 128:
                number = date.getSecond();
                break;
        }
        if (context.digits > 0) {
            if (number == 0) {
                char zero = context.digitFormatter().mapDigit('0');
                out.append(zero);
                if (pad) {
                    out.append(zero);
                    return;
                }
                return;
            }
            if (pad && number < 10) {
                out.append(context.digitFormatter().mapDigit('0'));
            }
            this.digitFormatter.appendDigits(number, out);
            return;
        }
        if (pad && number < 10) {
            out.append('0');
        }
        out.append(number);
    }
}

/*
 * Base for the date and time parts of a number format. evaluate sorts the incoming value: a
 * DateTimeValue (kind 16) is formatted with its serial, a non-null number (kind 14 or 9) is turned
 * into a date in the workbook's date system, and anything else goes to the superclass. Every date
 * path ends in format, which resets the inherited result and marks it type 7 for a subclass to
 * fill. The static shortMonths array is shared by all parts and stays null until
 * prepareShortMonths fills it.
 */
package unnamed;

import java.time.format.TextStyle;

/**
 * A date or time format part. Its flags record which date and time fields the pattern shows
 * (CellWriter2.describeNode reads them). Subclasses fill the result that format prepares.
 */
public abstract class DateFormatPart extends Formatter2 {
    public int flags;

    public DateFormatPart(ConverterContext context) {
        super(context);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getPrecedence() {
        return 3;
    }

    /** Short month names for MMM, standing alone when flags has 0x10; set by prepareShortMonths. */
    public static String[] shortMonths;

    public static void prepareShortMonths(int flags) {
        // All instances share this array, so the last call decides between the standalone and
        // in-date short names.
        shortMonths = DateUtils.monthNames((flags & 0x10) != 0 ? TextStyle.SHORT_STANDALONE : TextStyle.SHORT);
    }

    public void setFlag(int mask) {
        // Bits only accumulate here; nothing in this class ever clears them.
        flags |= mask;
    }

    /** A date or time cannot be shown for a negative number. */
    public boolean rejectsNegative() {
        return true;
    }

    /** True when any bit of mask is set. */
    public boolean hasFlag(int mask) {
        return (flags & mask) != 0;
    }

    /** Whether the pattern could be prepared; a part that cannot format dates says false. */
    public boolean isReady() {
        return true;
    }

    public boolean hasBracketTokens() {
        return false;
    }

    /** Dates, and numbers as date serials (a negative serial is no date: the result fails). */
    @Override
    public FormulaResult evaluate(LogEvent event, int kind, Object value) {
        if (kind == 16) {
            DateTimeValue date = (DateTimeValue) value;
            // A DateTimeValue already is a date, so it is passed on with its serial and rounding
            // allowed.
            return format(event, date, toSerialNumber(date), true);
        }
        // A null value falls through to the superclass even for the numeric kinds.
        if ((kind == 14 || kind == 9) && value != null) {
            double serial = ((Number) value).doubleValue();
            // Zero passes this check: in the 1900 system serial 0 becomes 1899-12-31.
            if (serial < 0) {
                result.reset();
                result.setError(event.errorValue);
                return result;
            }
            // A dateSystem of 1 selects the 1904 system and any other value the 1900 one; serial
            // 1.5 in the 1900 system becomes 1900-01-01 12:00.
            return format(event, DateSerialConverter.toDateTime(serial, context.settings.dateSystem == 1), serial, true);
        }
        return super.evaluate(event, kind, value);
    }

    public FormulaResult evaluateDate(LogEvent event, DateTimeValue value, double serial, boolean adjust) {
        return format(event, value, serial, adjust);
    }

    /**
     * Copies a section for tokenising: day, year and second letters (D, Y, S) become lower case;
     * quoted and escaped text is copied as it is.
     */
    public void preprocess(char[] chars, int start, int end, StringBuilder out) {
        for (int i = start; i < end; ) {
            char c = chars[i];
            if (c == '"' || c == '\\') {
                i = consumeChar(chars, i, end, out);
            } else {
                // OR-ing 0x20 turns an ASCII capital into its small letter ('D' 0x44 becomes 'd'
                // 0x64); M and H keep their case, so month M stays apart from minute m.
                out.append(c == 'D' || c == 'Y' || c == 'S' ? (char) (c | 0x20) : c);
                i++;
            }
        }
    }

    /** Copies one literal (quoted text, an escaped character or one character) and returns the index after it. */
    public int copyToken(char[] chars, int index, int end, StringBuilder out) {
        return consumeChar(chars, index, end, out);
    }

    /** A date too late to be rounded to the shown precision is shown as it is. */
    public FormulaResult formatOutOfRange(LogEvent event, DateTimeValue value) {
        // Passing adjust as false keeps the value from being rounded past the latest date.
        return format(event, value, toSerialNumber(value), false);
    }

    /** Prepares the shared result as type 7 for the subclass to fill with the date's text. */
    public FormulaResult format(LogEvent event, DateTimeValue value, double serial, boolean adjust) {
        // The same result object is reset on every call, so a result returned earlier changes when
        // the part formats again.
        result.reset();
        result.type = 7;
        return result;
    }
}

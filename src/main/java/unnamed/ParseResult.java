/*
 * Turns cell text into a number or a date for the date and time functions. parse tries a plain
 * number first, then an ISO date through DateTimeValue. Next come the locale's date-time and date
 * formats in short, medium and long styles, and last its time formats; the first that reads the
 * whole trimmed text wins. isValid then checks the result against the workbook's serial range.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Text read as DATEVALUE and TIMEVALUE read it: a number (type 0, value a Double day serial or
 * fraction of a day) or a date (type 1, value a DateTimeValue), in ISO form or the locale's forms.
 */
public class ParseResult {
    public final int type;
    public final Object value;

    public ParseResult(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /** The text read, or null when it is neither a number, a date nor a time. */
    public static ParseResult parse(String text, LocaleInfo locale) {
        String s = text.trim();
        if (CanvasUtil.isNumber(s)) {
            // A numeric string is taken as it stands, so "45000" becomes 45000.0 and is never read
            // as a date.
            return new ParseResult(0, Double.valueOf(s));
        }
        try {
            return new ParseResult(1, DateTimeValue.parse(s));
        } catch (IllegalArgumentException e) {
            // not ISO; the locale's forms follow
        }
        int[] styles = {DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG};
        for (int style : styles) {
            Date date = read(DateFormat.getDateTimeInstance(style, style, locale.locale), s);
            if (date == null) {
                date = read(DateFormat.getDateInstance(style, locale.locale), s);
            }
            if (date != null) {
                return new ParseResult(1, new DateTimeValue(date));
            }
        }
        for (int style : styles) {
            DateFormat format = DateFormat.getTimeInstance(style, locale.locale);
            Date time = read(format, s);
            if (time != null) {
                java.util.Calendar calendar = format.getCalendar();
                calendar.setTime(time);
                // Only the time of day is kept: 18:30:00 gives 66600 seconds, and 66600 / 86400 is
                // about 0.7708.
                double seconds = calendar.get(java.util.Calendar.HOUR_OF_DAY) * 3600 + calendar.get(java.util.Calendar.MINUTE) * 60
                        + calendar.get(java.util.Calendar.SECOND);
                return new ParseResult(0, seconds / 86400.0);
            }
        }
        return null;
    }

    private static Date read(DateFormat format, String text) {
        // Strict parsing, together with the check that the whole text was used, rejects partial
        // matches such as a date followed by extra words.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        return date != null && position.getIndex() == text.length() ? date : null;
    }

    /** A serial the calendar of the workbook holds (0 up to 9999-12-31). */
    public boolean isValid(EvalContext context) {
        return context.isValidSerial(type == 1 ? context.toSerial((DateTimeValue) value) : (Double) value);
    }
}

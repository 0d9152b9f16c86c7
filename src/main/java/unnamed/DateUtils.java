/*
 * Thin wrappers over DateTimeValue.compareTo and tick subtraction, plus month-name arrays in the
 * locale of FormatSettings.active. Every comparison is strict except isOnOrBefore, where equal
 * ticks count.
 */
package unnamed;

import java.time.Month;
import java.time.format.TextStyle;

/** Comparisons and differences of date-times. */
public final class DateUtils {

    private DateUtils() {
    }

    public static boolean isAfter(DateTimeValue a, DateTimeValue b) {
        return a.compareTo(b) > 0;
    }

    public static boolean isBefore(DateTimeValue a, DateTimeValue b) {
        return a.compareTo(b) < 0;
    }

    public static boolean isOnOrBefore(DateTimeValue a, DateTimeValue b) {
        return a.compareTo(b) <= 0;
    }

    /** The time from b to a. */
    public static DateInterval difference(DateTimeValue a, DateTimeValue b) {
        // The result is signed: when a is before b the interval has negative ticks.
        return new DateInterval(a.getTicks() - b.getTicks());
    }

    /** The time from start to end. */
    public static DateInterval periodBetween(DateTimeValue end, DateTimeValue start) {
        return difference(end, start);
    }

    /** Month names of the active format locale as used inside a date, loaded on first use. */
    public static String[] monthNames;
    /** The same names standing alone (the nominative forms of languages that decline them). */
    public static String[] altMonthNames;

    public static String[] loadMonthNames() {
        // Once loaded, the array is kept even if FormatSettings.active changes later; setting the
        // field back to null makes the next call reload it.
        if (monthNames == null) {
            monthNames = monthNames(TextStyle.FULL);
        }
        return monthNames;
    }

    public static String[] loadAltMonthNames() {
        if (altMonthNames == null) {
            altMonthNames = monthNames(TextStyle.FULL_STANDALONE);
        }
        return altMonthNames;
    }

    /** January to December in style, in the active format locale. */
    public static String[] monthNames(TextStyle style) {
        String[] names = new String[12];
        for (int i = 0; i < 12; i++) {
            // Month.of is 1-based, so index 0 holds January and index 11 December.
            names[i] = Month.of(i + 1).getDisplayName(style, FormatSettings.active.locale);
        }
        return names;
    }
}

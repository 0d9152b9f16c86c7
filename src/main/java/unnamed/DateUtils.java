package unnamed;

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
        return new DateInterval(a.getTicks() - b.getTicks());
    }

    /** The time from start to end. */
    public static DateInterval periodBetween(DateTimeValue end, DateTimeValue start) {
        return difference(end, start);
    }
}

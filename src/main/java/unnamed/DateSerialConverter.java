/*
 * Both directions shift by one day below serial 61 in the 1900 system, so dates before March 1900
 * line up with the phantom leap day; the 1904 system needs no shift. toSerial measures ticks from
 * the base and divides by TICKS_PER_DAY, and toDateTime adds the serial as days to the base. The
 * int overloads treat dateSystem 1 as 1904 and every other value as 1900.
 */
package unnamed;

/**
 * Converts dates to and from spreadsheet serial numbers: days (and day fractions) from the base
 * date. In the 1900 system serial 1 is 1900-01-01 and serial 60 the non-existent 1900-02-29 that
 * the format counts, so later dates count from 1899-12-30; in the 1904 system serial 0 is
 * 1904-01-01.
 */
public final class DateSerialConverter {
    private static final DateTimeValue BASE_1900 = new DateTimeValue(1899, 12, 30);
    private static final DateTimeValue BASE_1904 = new DateTimeValue(1904, 1, 1);

    private DateSerialConverter() {
    }

    public static double toSerial(DateTimeValue date, boolean date1904) {
        double days = (double) (date.getTicks() - (date1904 ? BASE_1904 : BASE_1900).getTicks())
                / DateTimeValue.TICKS_PER_DAY;
        // Before 1900-03-01 the 1900 system has no phantom leap day yet.
        if (!date1904 && days < 61) {
            // 1900-02-28 is 60 days after 1899-12-30 and becomes serial 59; 1900-03-01 is 61 days
            // after and stays 61.
            days -= 1;
        }
        return days;
    }

    /** dateSystem 0 is the 1900 system, 1 the 1904 system. */
    public static double toSerial(DateTimeValue date, int dateSystem) {
        return toSerial(date, dateSystem == 1);
    }

    public static double toSerialNumber(DateTimeValue date, int dateSystem) {
        return toSerial(date, dateSystem == 1);
    }

    /** The date of a serial; the phantom 1900-02-29 (serial 60) reads as 1900-02-28. */
    public static DateTimeValue toDateTime(double serial, boolean date1904) {
        if (!date1904 && serial < 61) {
            // Serial 59 becomes 60 days after the base, which is 1900-02-28; serial 60 is clamped
            // to 60 and gives the same date, but any time fraction of serial 60 is dropped.
            serial = serial < 60 ? serial + 1 : 60;
        }
        return (date1904 ? BASE_1904 : BASE_1900).addDays(serial);
    }

    /** True when text reads as a date. */
    public static boolean isDateValue(String text) {
        try {
            // Only IllegalArgumentException is caught; a null text throws NullPointerException out
            // of parse.
            DateTimeValue.parse(text);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

/*
 * Converts between CalendarDate and serial numbers by way of DateTimeValue and
 * DateSerialConverter; toDate keeps only year, month and day, so any time-of-day fraction of the
 * serial is lost.
 */
package unnamed;

/** Chart dates and the serial numbers of the workbook's date system (1900, or 1904 with date1904). */
public class DateConverter {
    public static CalendarDate toDate(double serial, boolean date1904) {
        DateTimeValue d = DateSerialConverter.toDateTime(serial, date1904);
        return new CalendarDate(d.getYear(), d.getMonth(), d.getDay());
    }

    public static double toSerial(CalendarDate date, boolean date1904) {
        return DateSerialConverter.toSerial(new DateTimeValue(date.getYear(), date.getMonth(), date.getDay()), date1904);
    }
}

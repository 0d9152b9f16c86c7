package unnamed;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * A date and time of day without zone, counted in ticks of 100 ns from 0001-01-01 00:00.
 */
public final class DateTimeValue implements Comparable<DateTimeValue> {
    public static final long TICKS_PER_MILLISECOND = 10000L;
    public static final long TICKS_PER_SECOND = 10000000L;
    public static final long TICKS_PER_DAY = 864000000000L;
    /** Epoch day (days from 1970-01-01) of 0001-01-01. */
    private static final long EPOCH_DAY_OF_TICK_ZERO = LocalDate.of(1, 1, 1).toEpochDay();

    public static final DateTimeValue EMPTY = new DateTimeValue(0L);
    /** 9999-12-31 23:59:59.9999999. */
    public static final DateTimeValue MAX = new DateTimeValue(3155378975999999999L);

    private final long ticks;

    public DateTimeValue(long ticks) {
        this.ticks = ticks;
    }

    public DateTimeValue(int year, int month, int day) {
        this(LocalDate.of(year, month, day).atStartOfDay());
    }

    public DateTimeValue(int year, int month, int day, int hour, int minute, int second) {
        this(LocalDateTime.of(year, month, day, hour, minute, second));
    }

    /** The local date and time of date in the default time zone. */
    public DateTimeValue(Date date) {
        this(LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()));
    }

    private DateTimeValue(LocalDateTime dateTime) {
        this((dateTime.toLocalDate().toEpochDay() - EPOCH_DAY_OF_TICK_ZERO) * TICKS_PER_DAY
                + dateTime.toLocalTime().toNanoOfDay() / 100L);
    }

    public static DateTimeValue now() {
        return new DateTimeValue(LocalDateTime.now());
    }

    public static boolean isLeapYear(int year) {
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    /** Reads an ISO date ("2024-03-05") or date and time ("2024-03-05T10:20:30", a space also separating). */
    public static DateTimeValue parse(String text) {
        String s = text.trim().replace(' ', 'T');
        try {
            return s.indexOf('T') < 0 ? new DateTimeValue(LocalDate.parse(s).atStartOfDay())
                    : new DateTimeValue(LocalDateTime.parse(s));
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Not a date: " + text, e);
        }
    }

    public LocalDateTime toLocalDateTime() {
        long days = Math.floorDiv(ticks, TICKS_PER_DAY);
        long rest = Math.floorMod(ticks, TICKS_PER_DAY);
        return LocalDate.ofEpochDay(days + EPOCH_DAY_OF_TICK_ZERO).atStartOfDay().plusNanos(rest * 100L);
    }

    public long getTicks() {
        return ticks;
    }

    public long ticks() {
        return ticks;
    }

    public int getYear() {
        return toLocalDateTime().getYear();
    }

    public int getMonth() {
        return toLocalDateTime().getMonthValue();
    }

    public int getDay() {
        return toLocalDateTime().getDayOfMonth();
    }

    public int getHour() {
        return toLocalDateTime().getHour();
    }

    public int getMinute() {
        return toLocalDateTime().getMinute();
    }

    public int getSecond() {
        return toLocalDateTime().getSecond();
    }

    public int getMillisecond() {
        return (int) (Math.floorMod(ticks, TICKS_PER_SECOND) / TICKS_PER_MILLISECOND);
    }

    /** 0 Sunday to 6 Saturday. */
    public int getDayOfWeek() {
        DayOfWeek day = toLocalDateTime().getDayOfWeek();
        return day.getValue() % 7;
    }

    /** 0 Monday to 6 Sunday. */
    public int getWeekdayIndex() {
        return toLocalDateTime().getDayOfWeek().getValue() - 1;
    }

    public DateTimeValue plus(long ticksToAdd) {
        return new DateTimeValue(ticks + ticksToAdd);
    }

    public DateTimeValue addMilliseconds(double milliseconds) {
        return new DateTimeValue(ticks + Math.round(milliseconds * TICKS_PER_MILLISECOND));
    }

    public DateTimeValue addDays(double days) {
        return new DateTimeValue(ticks + Math.round(days * TICKS_PER_DAY));
    }

    public DateTimeValue plusDays(double days) {
        return addDays(days);
    }

    /** Adds whole months; a day past the end of the new month becomes its last day. */
    public DateTimeValue plusMonths(int months) {
        return new DateTimeValue(toLocalDateTime().plusMonths(months));
    }

    /** Adds whole years; 29 February becomes 28 February in a year without it. */
    public DateTimeValue addYears(int years) {
        return new DateTimeValue(toLocalDateTime().plusYears(years));
    }

    /** Formats with a java.time pattern such as "yyyy-MM-dd'T'HH:mm:ss". */
    public String format(String pattern) {
        return toLocalDateTime().format(DateTimeFormatter.ofPattern(pattern));
    }

    /** Excel serial day number in the 1900 system. */
    public double toSerial() {
        return DateSerialConverter.toSerial(this, false);
    }

    public int compare(DateTimeValue other) {
        return Long.compare(ticks, other.ticks);
    }

    public int compareWith(DateTimeValue other) {
        return Long.compare(ticks, other.ticks);
    }

    @Override
    public int compareTo(DateTimeValue other) {
        return Long.compare(ticks, other.ticks);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateTimeValue && ((DateTimeValue) o).ticks == ticks;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(ticks);
    }

    @Override
    public String toString() {
        return toLocalDateTime().toString();
    }
}

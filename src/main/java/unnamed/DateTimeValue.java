/*
 * Stores one signed long of 100-ns ticks and derives every calendar field by turning it back into
 * a LocalDateTime, so the getters recompute on each call and instances never change. The public
 * constructors from a date or a Date funnel into the private LocalDateTime constructor, and
 * arithmetic always returns new instances. format walks a custom pattern character by character,
 * while toSerial hands off to DateSerialConverter. Equality, hashing and the three compare methods
 * all use the raw ticks.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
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

    /**
     * Tick 0 is 0001-01-01 00:00.
     */
    public static final DateTimeValue EMPTY = new DateTimeValue(0L);
    /** 9999-12-31 23:59:59.9999999. */
    public static final DateTimeValue MAX = new DateTimeValue(3155378975999999999L);

    private final long ticks;

    public DateTimeValue(long ticks) {
        this.ticks = ticks;
    }

    public DateTimeValue(int year, int month, int day) {
        // LocalDate.of throws DateTimeException for an impossible date such as (2023, 2, 29).
        this(LocalDate.of(year, month, day).atStartOfDay());
    }

    /** The local date and time of date in the default time zone. */
    public DateTimeValue(Date date) {
        // The system default zone is read on each call, so the same Date yields different ticks on
        // machines in different zones.
        this(LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()));
    }

    private DateTimeValue(LocalDateTime dateTime) {
        // Whole days times TICKS_PER_DAY plus nanoseconds over 100: 0001-01-02 06:00 gives 864e9 +
        // 216e9 = 1,080,000,000,000 ticks.
        this((dateTime.toLocalDate().toEpochDay() - EPOCH_DAY_OF_TICK_ZERO) * TICKS_PER_DAY
                + dateTime.toLocalTime().toNanoOfDay() / 100L);
    }

    public static DateTimeValue now() {
        return new DateTimeValue(LocalDateTime.now());
    }

    /** Today at 00:00. */
    public static DateTimeValue today() {
        return new DateTimeValue(LocalDate.now().atStartOfDay());
    }

    public static boolean isLeapYear(int year) {
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    /** Reads an ISO date ("2024-03-05") or date and time ("2024-03-05T10:20:30", a space also separating). */
    public static DateTimeValue parse(String text) {
        // Every space becomes T, so "2024-03-05 10:20" parses as "2024-03-05T10:20"; with no T the
        // text is read as a date at midnight.
        String s = text.trim().replace(' ', 'T');
        try {
            return s.indexOf('T') < 0 ? new DateTimeValue(LocalDate.parse(s).atStartOfDay())
                    : new DateTimeValue(LocalDateTime.parse(s));
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Not a date: " + text, e);
        }
    }

    private LocalDateTime toLocalDateTime() {
        // floorDiv and floorMod keep the time of day non-negative: ticks of -1 give the day before
        // 0001-01-01 at 23:59:59.9999999.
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

    /** A part of the date by number: 0 year, 1 day of the year counted from 0, 2 month, 3 day of the month, 4 hour, 5 minute, 6 second. */
    public int getField(int field) {
        switch (field) {
            case 0:
                return getYear();
            case 1:
                // Counted from 0, so 1 January gives 0 and 31 December of a leap year gives 365.
                return toLocalDateTime().getDayOfYear() - 1;
            case 2:
                return getMonth();
            case 3:
                return getDay();
            case 4:
                return getHour();
            case 5:
                return getMinute();
            // Any other field number, including negative ones or values above 6, returns the
            // second.
            default:
                return getSecond();
        }
    }

    public int getMillisecond() {
        // Takes the tick remainder within the second and drops the sub-millisecond part: a
        // remainder of 1,234,567 ticks gives 123.
        return (int) (Math.floorMod(ticks, TICKS_PER_SECOND) / TICKS_PER_MILLISECOND);
    }

    /** 0 Sunday to 6 Saturday. */
    public int getDayOfWeek() {
        DayOfWeek day = toLocalDateTime().getDayOfWeek();
        // DayOfWeek runs 1 Monday to 7 Sunday; % 7 turns Sunday into 0 and leaves Monday to
        // Saturday as 1 to 6.
        return day.getValue() % 7;
    }

    /** 0 Monday to 6 Sunday. */
    public int getWeekdayIndex() {
        return toLocalDateTime().getDayOfWeek().getValue() - 1;
    }

    public DateTimeValue plus(long milliseconds) {
        // Whole milliseconds convert exactly, whereas addMilliseconds rounds to the nearest tick:
        // 1.23456 ms becomes 12,346 ticks.
        return new DateTimeValue(ticks + milliseconds * TICKS_PER_MILLISECOND);
    }

    public DateTimeValue addMilliseconds(double milliseconds) {
        return new DateTimeValue(ticks + Math.round(milliseconds * TICKS_PER_MILLISECOND));
    }

    /**
     * Rounded to the nearest multiple of twice halfMilliseconds: rounded(500) gives the nearest
     * whole second, so 10:00:00.600 becomes 10:00:01.
     */
    public DateTimeValue rounded(double halfMilliseconds) {
        // With 500 the unit is 10,000,000 ticks (one second); adding half a unit before the floor
        // makes 10:00:00.600 land on 10:00:01. A unit that rounds to 0 makes floorDiv throw
        // ArithmeticException.
        long unit = Math.round(2 * halfMilliseconds * TICKS_PER_MILLISECOND);
        return new DateTimeValue(Math.floorDiv(ticks + unit / 2, unit) * unit);
    }

    public DateTimeValue addDays(double days) {
        // The day fraction is rounded to whole ticks: 0.5 adds 432,000,000,000.
        return new DateTimeValue(ticks + Math.round(days * TICKS_PER_DAY));
    }

    public DateTimeValue plusDays(double days) {
        return addDays(days);
    }

    /** Adds whole months; a day past the end of the new month becomes its last day. */
    public DateTimeValue plusMonths(int months) {
        // 2023-01-31 plus one month gives 2023-02-28.
        return new DateTimeValue(toLocalDateTime().plusMonths(months));
    }

    /** Adds whole years; 29 February becomes 28 February in a year without it. */
    public DateTimeValue addYears(int years) {
        return new DateTimeValue(toLocalDateTime().plusYears(years));
    }

    public DateTimeValue plusYears(int years) {
        return addYears(years);
    }

    /** Compares the calendar days, ignoring the time of day. */
    public int compareDate(DateTimeValue other) {
        // Integer division into day numbers, so two times on the same day compare equal.
        return Long.compare(ticks / TICKS_PER_DAY, other.ticks / TICKS_PER_DAY);
    }

    public String format(String pattern) {
        return format(pattern, CultureInfo.invariantCulture);
    }

    /**
     * Formats with a custom date pattern: yyyy/yy year, M to MMMM month, d/dd day, ddd/dddd day
     * name, H/HH and h/hh hour, m/mm minute, s/ss second, f... fraction digits, tt AM/PM; text in
     * quotes and characters after a backslash are copied as they are.
     */
    public String format(String pattern, CultureInfo culture) {
        LocalDateTime t = toLocalDateTime();
        StringBuilder out = new StringBuilder();
        int n = pattern.length();
        for (int i = 0; i < n; ) {
            char c = pattern.charAt(i);
            // A backslash at the very end has nothing after it, so it falls through and is written
            // as itself.
            if (c == '\\' && i + 1 < n) {
                out.append(pattern.charAt(i + 1));
                i += 2;
                continue;
            }
            if (c == '\'' || c == '"') {
                // Single or double quotes, each closed only by the same kind; an unclosed quote
                // copies the rest of the pattern.
                int close = pattern.indexOf(c, i + 1);
                if (close < 0) {
                    close = n;
                }
                out.append(pattern, i + 1, close);
                i = close + 1;
                continue;
            }
            // A run is the number of identical consecutive characters, and it picks the field
            // width or style below.
            int run = 1;
            while (i + run < n && pattern.charAt(i + run) == c) {
                run++;
            }
            switch (c) {
                case 'y':
                    // Runs of 1 or 2 give the year modulo 100, so 2005 gives "5" for y and "05"
                    // for yy; longer runs pad the full year, so yyyy gives "2005".
                    out.append(pad(run <= 2 ? t.getYear() % 100 : t.getYear(), run == 1 ? 1 : run));
                    break;
                case 'M':
                    if (run >= 3) {
                        // Three letters give the short name, four or more the full one, both in
                        // culture.locale.
                        out.append(t.getMonth().getDisplayName(run == 3 ? TextStyle.SHORT : TextStyle.FULL, culture.locale));
                    } else {
                        out.append(pad(t.getMonthValue(), run));
                    }
                    break;
                case 'd':
                    if (run >= 3) {
                        out.append(t.getDayOfWeek().getDisplayName(run == 3 ? TextStyle.SHORT : TextStyle.FULL, culture.locale));
                    } else {
                        out.append(pad(t.getDayOfMonth(), run));
                    }
                    break;
                case 'H':
                    out.append(pad(t.getHour(), run));
                    break;
                case 'h':
                    // A 12-hour clock where hour 0 and hour 12 both show 12 and 13 shows 1.
                    out.append(pad(t.getHour() % 12 == 0 ? 12 : t.getHour() % 12, run));
                    break;
                case 'm':
                    // A lower-case m is always minutes; a month needs M.
                    out.append(pad(t.getMinute(), run));
                    break;
                case 's':
                    out.append(pad(t.getSecond(), run));
                    break;
                case 'f':
                case 'F':
                    // The sub-second ticks are padded to 7 digits and cut to the run length,
                    // capped at 7: a fraction of 0.1234567 s with fff gives "123".
                    String digits = pad((int) Math.floorMod(ticks, TICKS_PER_SECOND), 7).substring(0, Math.min(run, 7));
                    if (c == 'F') {
                        // F also strips trailing zeros: half a second gives "5000000", so FFF
                        // becomes "5", and a whole second gives an empty string.
                        digits = digits.replaceAll("0+$", "");
                    }
                    out.append(digits);
                    break;
                case 't':
                    String marker = t.getHour() < 12 ? "AM" : "PM";
                    // Fixed English markers, not taken from the culture: t gives "A" or "P", while
                    // tt or longer gives "AM" or "PM".
                    out.append(run == 1 ? marker.substring(0, 1) : marker);
                    break;
                default:
                    // Any other character is copied as many times as it repeats.
                    for (int k = 0; k < run; k++) {
                        out.append(c);
                    }
            }
            i += run;
        }
        return out.toString();
    }

    private static String pad(int value, int width) {
        // Left-pads with zeros up to width and never truncates: pad(7, 2) is "07" and pad(2024, 3)
        // is "2024".
        String s = Integer.toString(value);
        StringBuilder b = new StringBuilder();
        for (int k = s.length(); k < width; k++) {
            b.append('0');
        }
        return b.append(s).toString();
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
        // Equality and hashing both use only the ticks, so they stay consistent with compareTo.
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

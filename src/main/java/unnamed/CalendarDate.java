/*
 * Wraps an immutable LocalDateTime. The constructor builds a date by adding months and days to 1
 * January of the year, the getters read its fields, and each plus method returns a new instance,
 * so instances can be shared freely.
 */
package unnamed;

import java.time.LocalDateTime;

/** An immutable calendar date and time; months and days count from 1, day of week from Sunday = 0. */
public class CalendarDate {
    /** 1 January of year 1, midnight: dates are built from it by adding years, months and days. */
    public static final CalendarDate EPOCH = new CalendarDate(1, 1, 1);

    private final LocalDateTime value;

    public CalendarDate(int year, int month, int day) {
        // Adding instead of setting lets parts outside their range roll over. Example: (2024, 2,
        // 30) goes from 1 February plus 29 days to 1 March, and month 13 gives January of the next
        // year.
        this(LocalDateTime.of(year, 1, 1, 0, 0).plusMonths(month - 1).plusDays(day - 1));
    }

    private CalendarDate(LocalDateTime value) {
        this.value = value;
    }

    public static CalendarDate now() {
        // Nanoseconds are dropped, so the current time is held in whole seconds.
        return new CalendarDate(LocalDateTime.now().withNano(0));
    }

    public int getYear() {
        return value.getYear();
    }

    public int getMonth() {
        return value.getMonthValue();
    }

    public int getDay() {
        return value.getDayOfMonth();
    }

    public int getHour() {
        return value.getHour();
    }

    public int getMinute() {
        return value.getMinute();
    }

    public int getSecond() {
        return value.getSecond();
    }

    public int getDayOfWeek() {
        // DayOfWeek counts Monday as 1 through Sunday as 7; % 7 turns Sunday into 0 and leaves the
        // other days unchanged.
        return value.getDayOfWeek().getValue() % 7;
    }

    public CalendarDate plusYears(int years) {
        return new CalendarDate(value.plusYears(years));
    }

    public CalendarDate plusMonths(int months) {
        return new CalendarDate(value.plusMonths(months));
    }

    /** Adds days; a fraction of a day adds that part of 24 hours, to the nearest millisecond. */
    public CalendarDate plusDays(double days) {
        // Example: 1.5 days is 129,600,000 ms, which is then added as nanoseconds; rounding to
        // milliseconds first drops any finer fraction of a day.
        return new CalendarDate(value.plusNanos(Math.round(days * 86_400_000d) * 1_000_000L));
    }

    /** Negative, zero or positive as this date is before, equal to or after the other. */
    public int compareWith(CalendarDate other) {
        return value.compareTo(other.value);
    }
}

package unnamed;

import java.time.LocalDateTime;

/** An immutable calendar date and time; months and days count from 1, day of week from Sunday = 0. */
public class CalendarDate {
    private final LocalDateTime value;

    public CalendarDate(int year, int month, int day) {
        this(LocalDateTime.of(year, 1, 1, 0, 0).plusMonths(month - 1).plusDays(day - 1));
    }

    private CalendarDate(LocalDateTime value) {
        this.value = value;
    }

    public static CalendarDate now() {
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
        return value.getDayOfWeek().getValue() % 7;
    }

    public CalendarDate plusYears(int years) {
        return new CalendarDate(value.plusYears(years));
    }

    public CalendarDate plusMonths(int months) {
        return new CalendarDate(value.plusMonths(months));
    }
}

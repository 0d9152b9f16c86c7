package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public final class CalendarClocks {

    static {
        // Looks up the UTC zone when the class is initialized
        TimeZone.getTimeZone("UTC");
    }

    /**
     * Each call wraps the given calendar in a new clock.
     */
    public static Clock fromCalendar(final Calendar calendar) {
        return new CalendarClock(calendar);
    }
}

/*
 * now reports the instant the calendar is set to, so this clock moves only when the calendar is
 * changed.
 */
package unnamed;

import java.util.Calendar;

/** A Clock that reads the time held by a Calendar. */
public final class CalendarClock implements Clock {
    public final Calendar calendar;

    public CalendarClock(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public long now() {
        return calendar.getTimeInMillis();
    }
}
